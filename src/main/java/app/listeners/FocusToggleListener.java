/*
 * Toggles the scanner's autofocus on each click: flips the activity's autoFocus flag, swaps the
 * button icon, saves the new state under "focus", then applies it to the scanner view.
 */
package app.listeners;

import android.view.View;

import com.teldevio.R;
import com.teldevio.activities.ScanActivity;

import app.core.prefs.PrefsHelper;

public final class FocusToggleListener implements View.OnClickListener {
    public final ScanActivity activity;

    public FocusToggleListener(final ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        int id;
        // The icon is set opposite to the new state: turning autofocus off shows ic_focus_on, and
        // turning it on shows ic_focus_off.
        if (activity.autoFocus) {
            id = R.drawable.ic_focus_on;
            activity.autoFocus = false;
            activity.focusFab.setImageResource(id);
        }
        else {
            id = R.drawable.ic_focus_off;
            activity.autoFocus = true;
            activity.focusFab.setImageResource(id);
        }
        PrefsHelper prefsHelper = PrefsHelper.getInstance(activity.context);
        prefsHelper.editor.putBoolean("focus", activity.autoFocus);
        prefsHelper.editor.commit();
        // The preference is committed before the scanner view receives the flag.
        activity.scannerView.setAutoFocus(activity.autoFocus);
    }
}
