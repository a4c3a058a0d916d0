package app.listeners;

import android.content.IntentSender;
import android.util.Log;

import app.util.text.Strings;

import com.teldevio.activities.MainActivity;

public final class AppUpdateListener implements i.e.a.e.a.j.b {

    public final MainActivity activity;

    public AppUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d(Object result) {
        MainActivity activity = this.activity;
        i.e.a.e.a.a.a appUpdateInfo = (i.e.a.e.a.a.a) result;

        // Both conditions must hold: o() equal to 2 and a non-null result from j(...). Any other
        // result is only logged.
        if(appUpdateInfo.o() == 2 && appUpdateInfo.j(i.e.a.e.a.a.c.c(1)) != null){
            try {
                activity.appUpdateManager.e(appUpdateInfo, 1, activity, 11);
            } catch (IntentSender.SendIntentException e) {
                // A send failure is printed and not retried.
                e.printStackTrace();
            }
        }else{
            Log.e("UpdateApp", Strings.newBuilder("checkForAppUpdateAvailability: ").append(appUpdateInfo.toString()).toString());
        }
    }
}
