/*
 * Dialog button listener that finishes the main activity and removes its task from recents,
 * whichever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.teldevio.activities.MainActivity;

public final class ExitAppDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finishAndRemoveTask();
    }

    public ExitAppDialogListener(MainActivity activity) {
        this.activity = activity;
    }
}
