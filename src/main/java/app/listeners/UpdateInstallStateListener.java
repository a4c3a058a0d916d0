package app.listeners;

import android.util.Log;

import com.teldevio.activities.MainActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import app.util.text.Strings;

public final class UpdateInstallStateListener implements InstallStateUpdatedListener {

    public final MainActivity mainActivity;

    public UpdateInstallStateListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        InstallState installState = (InstallState) state;
        final MainActivity mainActivity = this.mainActivity;

        // 11: update downloaded, 4: update installed
        if (installState.installStatus() == 11) {
            Snackbar snackbar = Snackbar.make(mainActivity.getWindow().getDecorView().getRootView(), "New app is ready!", -2);
            snackbar.setAction("Install", new MainCloseClickListener(mainActivity));
            snackbar.show();
        } else if (installState.installStatus() == 4) {
            AppUpdateManager updateManager = mainActivity.appUpdateManager;
            if (updateManager != null) {
                updateManager.unregisterListener(mainActivity.updateListener);
            }
        } else {
            Log.i("UpdateApp", Strings.newBuilder("InstallStateUpdatedListener: state: ").append(installState.installStatus()).toString());
        }
    }
}
