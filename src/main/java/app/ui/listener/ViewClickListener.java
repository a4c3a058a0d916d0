/*
 * Callback from the adapters' view holders, reporting a tap on a view together with that holder's
 * position.
 */
package app.ui.listener;

import android.view.View;

/**
 * Receives taps forwarded by the adapters' view holders, with the holder's position.
 */
public interface ViewClickListener {
    void onViewClick(int position, View view);
}
