/*
 * Retries login for a stored user through the splash activity reached from the LoginCallback given
 * at creation.
 */
package app.listeners;

import android.view.View;

import com.teldevio.activities.SplashActivity;
import com.google.firebase.auth.FirebaseUser;

/**
 * Click listener that retries logging in the given user.
 */
public final class SplashRetryClickListener implements View.OnClickListener {

    public final SplashActivity.LoginCallback owner;
    public final FirebaseUser user;

    public SplashRetryClickListener(SplashActivity.LoginCallback owner, FirebaseUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // The user captured at creation is reused, not read again from FirebaseAuth.
        owner.splashActivity.loginUser(user);
    }
}
