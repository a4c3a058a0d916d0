/*
 * Click listener that retries server authentication for the captured Firebase user, through the
 * login activity reached from the auth callbacks object.
 */
package app.listeners;

import android.view.View;

import com.teldevio.activities.LoginActivity;
import com.google.firebase.auth.FirebaseUser;

public final class LoginRetryClickListener implements View.OnClickListener {
    public final LoginActivity.AuthCallbacks authState;
    public final FirebaseUser credential;

    @Override
    public final void onClick(View view) {
        // Each click sends a new request; repeated clicks are not filtered.
        authState.activity.authenticateWithServer(credential);
    }

    public LoginRetryClickListener(LoginActivity.AuthCallbacks authState, FirebaseUser credential) {
        this.authState = authState;
        this.credential = credential;
    }
}
