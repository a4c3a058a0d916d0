/*
 * Ignores every click; DEFAULT_CLICKER is a single shared instance, reusable since the class holds
 * no state.
 */
package app.listeners;

import android.view.View;

/**
 * No-Op click listener
 */
public final class MainNoOpClickListener implements View.OnClickListener {

    public static final MainNoOpClickListener DEFAULT_CLICKER = new MainNoOpClickListener();

    public MainNoOpClickListener() { }

    @Override
    public final void onClick(View view) { }
}
