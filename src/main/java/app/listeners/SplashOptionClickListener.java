package app.listeners;

import android.view.View;

import com.teldevio.activities.SplashActivity;

public final class SplashOptionClickListener implements View.OnClickListener {
    public final SplashActivity.LoginCallback owner;
    public final i.e.d.p.p_2 option;

    public SplashOptionClickListener(final SplashActivity.LoginCallback owner, final i.e.d.p.p_2 option) {
        this.owner = owner;
        this.option = option;
    }

    /**
     * Passes the option captured at construction to the splash activity's loginUser.
     */
    @Override
    public final void onClick(final View v) {
        final SplashActivity.LoginCallback callback = this.owner;
        final i.e.d.p.p_2 option = this.option;
        SplashActivity splashActivity = callback.splashActivity;
        int defaultCode = SplashActivity.defaultCode;
        splashActivity.loginUser(option);
    }
}
