package app.listeners;

import android.content.Intent;
import android.util.Log;

import com.teldevio.activities.LoginActivity;
import com.teldevio.activities.SplashActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Decides where to go after the splash screen: logs in a known user or opens the login screen
 */
public final class SplashNavigator implements Runnable {

    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent;

        FirebaseAuth auth = FirebaseAuth.getInstance();
        // With no value in auth.getCurrentUser() there is nobody to log in, so the login screen opens.
        if (auth.getCurrentUser() != null) {
            final FirebaseUser user = auth.getCurrentUser();
            Log.d("auth info", user.getEmail()+" "+user.getPhoneNumber());

            // getEmail() or getPhoneNumber() must hold non-blank text; null, empty and whitespace-only values all
            // fail and lead to auth.signOut() then the login screen.
            if ((user.getEmail() != null && !user.getEmail().trim().isEmpty()) || (user.getPhoneNumber() != null && !user.getPhoneNumber().trim().isEmpty())) {
                activity.loginUser(user);
                // Returning here skips finish(), so the splash stays open while loginUser runs.
                return;
            } else {
                auth.signOut();
                intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            }
        } else {
            intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
        }

        activity.startActivity(intent);
        // Finishing keeps the splash off the back stack, so Back does not return to it.
        activity.finish();
    }
}
