/*
 * Click handler that logs a given user in on the splash screen; it reaches the splash activity
 * through the LoginCallback it was built with.
 */
package app.listeners;

import android.view.View;

import com.teldevio.activities.SplashActivity;
import com.google.firebase.auth.FirebaseUser;

public final class SplashOptionClickListener implements View.OnClickListener {
    public final SplashActivity.LoginCallback owner;
    public final FirebaseUser user;

    public SplashOptionClickListener(final SplashActivity.LoginCallback owner, final FirebaseUser user) {
        this.owner = owner;
        this.user = user;
    }

    /**
     * Passes the user captured at construction to the splash activity's loginUser.
     */
    @Override
    public final void onClick(final View v) {
        owner.splashActivity.loginUser(user);
    }
}
