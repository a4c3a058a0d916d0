/*
 * Handles the result of a Play app update check for the main screen. When an update is available
 * and an immediate update is allowed, it starts the full-screen update flow with request code 11.
 * The activity's result handling can then recognise that flow by its code.
 */
package app.listeners;

import android.content.IntentSender;
import android.util.Log;

import app.util.text.Strings;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.teldevio.activities.MainActivity;

public final class AppUpdateListener implements OnSuccessListener<AppUpdateInfo> {

    public final MainActivity activity;

    public AppUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        // Both conditions must hold: updateAvailability() equal to 2 and isUpdateTypeAllowed(IMMEDIATE). Any other
        // result is only logged.
        if(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)){
            try {
                // The activity itself is passed as the host that receives the result.
                activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 11);
            } catch (IntentSender.SendIntentException e) {
                // If the flow cannot be launched, the exception is only printed and the app
                // carries on without updating.
                e.printStackTrace();
            }
        }else{
            Log.e("UpdateApp", Strings.newBuilder("checkForAppUpdateAvailability: ").append(appUpdateInfo.toString()).toString());
        }
    }
}
