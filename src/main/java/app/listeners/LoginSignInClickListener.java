/*
 * Shows the activity's loading bar and launches the sign-in intent from its googleSignInClient for
 * a result, which returns to the activity under request code 999.
 */
package app.listeners;

import android.view.View;

import com.teldevio.activities.LoginActivity;

public final class LoginSignInClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginSignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.loadingBar.setVisibility(View.VISIBLE);

        activity.startActivityForResult(activity.googleSignInClient.getSignInIntent(), 999);
    }
}
