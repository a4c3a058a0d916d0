package app.listeners;

import android.view.View;

import com.teldevio.activities.LoginActivity;

public final class LoginRetryClickListener implements View.OnClickListener {
    public final LoginActivity.AuthCallbacks authState;
    public final i.e.d.p.p_2 credential;

    @Override
    public final void onClick(View view) {
        // Goes through authState.activity rather than holding the activity directly.
        LoginActivity.AuthCallbacks authState = this.authState;
        i.e.d.p.p_2 credential = this.credential;
        LoginActivity activity = authState.activity;
        activity.authenticateWithServer(credential);
    }

    /**
     * Keeps the credential given at construction, so every click retries with that same
     * credential.
     */
    public LoginRetryClickListener(LoginActivity.AuthCallbacks authState, i.e.d.p.p_2 credential) {
        this.authState = authState;
        this.credential = credential;
    }
}
