/*
 * On click, asks the main activity's Play Core AppUpdateManager to complete an update that has
 * already been downloaded, which installs that update and restarts the app.
 */
package app.listeners;

import android.view.View;

import com.teldevio.activities.MainActivity;
import com.google.android.play.core.appupdate.AppUpdateManager;

public final class MainCloseClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainCloseClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Does nothing while the activity's appUpdateManager is null.
        AppUpdateManager updateManager = this.activity.appUpdateManager;
        if (updateManager != null) {
            updateManager.completeUpdate();
        }
    }
}
