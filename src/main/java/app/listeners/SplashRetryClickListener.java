package app.listeners;

import android.view.View;

import com.teldevio.activities.SplashActivity;

/**
 * Click listener that retries logging in the given user.
 */
public final class SplashRetryClickListener implements View.OnClickListener {

    public final SplashActivity.LoginCallback owner;
    public final i.e.d.p.p_2 user;

    /**
     * Keeps the callback and user so a click retries the login with the same user object.
     */
    public SplashRetryClickListener(SplashActivity.LoginCallback owner, i.e.d.p.p_2 user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        owner.activity.loginUser(user);
    }
}
