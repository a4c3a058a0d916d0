/*
 * DEFAULT_CLICKER holds one shared instance, which can be reused anywhere because the class keeps
 * no state.
 */
package app.listeners;

import android.view.View;

/**
 * No-Op click listener
 */
public final class MainClickListener implements View.OnClickListener {

    public static final MainClickListener DEFAULT_CLICKER = new MainClickListener();

    public MainClickListener() { }

    @Override
    public final void onClick(View view) { }
}
