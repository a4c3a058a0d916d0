/*
 * A single shared click listener whose onClick does nothing, for a view that should not react to
 * taps.
 */
package app.adapter;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
