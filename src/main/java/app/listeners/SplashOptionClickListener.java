package app.listeners;

import android.view.View;

import com.teldevio.activities.SplashActivity;
import com.google.firebase.auth.FirebaseUser;

public final class SplashOptionClickListener implements View.OnClickListener {
    public final SplashActivity.LoginCallback owner;
    public final FirebaseUser option;

    public SplashOptionClickListener(final SplashActivity.LoginCallback owner, final FirebaseUser option) {
        this.owner = owner;
        this.option = option;
    }

    /**
     * Passes the option captured at construction to the splash activity's loginUser.
     */
    @Override
    public final void onClick(final View v) {
        final SplashActivity.LoginCallback callback = this.owner;
        final FirebaseUser option = this.option;
        SplashActivity splashActivity = callback.splashActivity;
        int defaultCode = SplashActivity.defaultCode;
        splashActivity.loginUser(option);
    }
}
