/*
 * Click listener that submits the captured Firebase user for server authentication, through the
 * login activity held by the auth callbacks object.
 */
package app.listeners;

import android.view.View;

import com.teldevio.activities.LoginActivity;
import com.google.firebase.auth.FirebaseUser;

public final class LoginSubmitClickListener implements View.OnClickListener {
    public final LoginActivity.AuthCallbacks authState;
    public final FirebaseUser credential;

    @Override
    public final void onClick(View view) {
        // The user is fixed at construction, so a later sign-in change is not seen by this click.
        authState.activity.authenticateWithServer(credential);
    }

    public LoginSubmitClickListener(LoginActivity.AuthCallbacks authState, FirebaseUser credential) {
        this.authState = authState;
        this.credential = credential;
    }

}
