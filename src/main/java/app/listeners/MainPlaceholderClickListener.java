/*
 * Does nothing when clicked; the shared DEFAULT_CLICKER instance can be reused freely because no
 * state is kept.
 */
package app.listeners;

import android.view.View;

/**
 * No-Op click listener
 */
public final class MainPlaceholderClickListener implements View.OnClickListener {

    public static final MainPlaceholderClickListener DEFAULT_CLICKER = new MainPlaceholderClickListener();

    public MainPlaceholderClickListener() { }

    @Override
    public final void onClick(View view) { }
}
