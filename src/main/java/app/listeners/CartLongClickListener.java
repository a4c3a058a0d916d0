package app.listeners;

import android.view.View;

/**
 * No-Op long click listener that consumes the long click
 */
public final class CartLongClickListener implements View.OnLongClickListener {

    /**
     * Shared instance; it holds no state, so one object can serve every view.
     */
    public static final CartLongClickListener DEFAULT_CLICKER = new CartLongClickListener();

    public CartLongClickListener() { }

    @Override
    public final boolean onLongClick(View view) {
        // Every long click is swallowed, so no context menu or other long-press handling follows.
        return true;      // Code returns true to indicate that the listener has consumed it
    }
}
