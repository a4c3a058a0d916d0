/*
 * Click handler that does nothing, shared through one static instance.
 */
package app.listeners;

import android.view.View;

public final class MainNoopClickListener implements View.OnClickListener {
    public static final MainNoopClickListener instance = new MainNoopClickListener();

    @Override
    public final void onClick(final View v) {
    }
}
