/*
 * Reacts to in-app update install states reported to the main activity. Once the update has
 * downloaded, it shows an indefinite snackbar whose Install action runs MainCloseClickListener.
 * Once installation finishes, it unregisters the activity's updateListener from the activity's
 * AppUpdateManager. Every other state is only logged.
 */
package app.listeners;

import android.util.Log;

import com.teldevio.activities.MainActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import app.util.text.Strings;

public final class UpdateInstallStateListener implements InstallStateUpdatedListener {

    public final MainActivity mainActivity;

    public UpdateInstallStateListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            // LENGTH_INDEFINITE keeps the prompt on screen until the action is taken or the
            // snackbar is dismissed; it is attached to the window's root view.
            Snackbar snackbar = Snackbar.make(mainActivity.getWindow().getDecorView().getRootView(), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Install", new MainCloseClickListener(mainActivity));
            snackbar.show();
        } else if (installState.installStatus() == InstallStatus.INSTALLED) {
            AppUpdateManager updateManager = mainActivity.appUpdateManager;
            // If the activity has no AppUpdateManager, nothing is unregistered and no error is
            // raised.
            if (updateManager != null) {
                updateManager.unregisterListener(mainActivity.updateListener);
            }
        } else {
            // Other states, such as pending or downloading, are logged as their integer status
            // code under the UpdateApp tag.
            Log.i("UpdateApp", Strings.newBuilder("InstallStateUpdatedListener: state: ").append(installState.installStatus()).toString());
        }
    }
}
