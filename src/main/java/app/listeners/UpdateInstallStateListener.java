package app.listeners;

import android.util.Log;

import com.teldevio.activities.MainActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;

import app.util.text.Strings;

public final class UpdateInstallStateListener implements i.e.a.e.a.f.a {

    public final MainActivity mainActivity;

    public UpdateInstallStateListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void a(Object state) {
        InstallState installState = (InstallState) state;
        final MainActivity mainActivity = this.mainActivity;

        // 11: update downloaded, 4: update installed
        if (installState.c() == 11) {
            Snackbar snackbar = Snackbar.j(mainActivity.getWindow().getDecorView().getRootView(), "New app is ready!", -2);
            snackbar.k("Install", new MainCloseClickListener(mainActivity));
            snackbar.l();
        } else if (installState.c() == 4) {
            i.e.a.e.a.a.b updateManager = mainActivity.appUpdateManager;
            if (updateManager != null) {
                updateManager.a(mainActivity.updateListener);
            }
        } else {
            Log.i("UpdateApp", Strings.newBuilder("InstallStateUpdatedListener: state: ").append(installState.c()).toString());
        }
    }
}
