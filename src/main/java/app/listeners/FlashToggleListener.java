/*
 * Toggles the scanner's flash on each click: flips the activity's flashOn flag, swaps the button
 * icon, saves the new state under "flash", then applies it to the scanner view.
 */
package app.listeners;

import android.view.View;

import com.teldevio.R;
import com.teldevio.activities.ScanActivity;

import app.core.prefs.PrefsHelper;

public final class FlashToggleListener implements View.OnClickListener {
    public final ScanActivity activity;

    public FlashToggleListener(final ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        int id;
        // The icon is set opposite to the new state: switching off shows ic_flash_on, and
        // switching on shows ic_flash_off.
        if (activity.flashOn) {
            id = R.drawable.ic_flash_on;
            activity.flashOn = false;
            activity.flashFab.setImageResource(id);
        }
        else {
            id = R.drawable.ic_flash_off;
            activity.flashOn = true;
            activity.flashFab.setImageResource(id);
        }
        PrefsHelper prefsHelper = PrefsHelper.getInstance(activity.context);
        prefsHelper.editor.putBoolean("flash", activity.flashOn);
        prefsHelper.editor.commit();
        // The preference is committed before the scanner view receives the flag.
        activity.scannerView.setFlash(activity.flashOn);
    }
}
