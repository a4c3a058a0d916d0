package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teldevio.activities.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class LoginSignInClickListener implements View.OnClickListener {

    public final LoginActivity loginActivity;

    public LoginSignInClickListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.loginActivity;
        activity.loadingBar.setVisibility(View.VISIBLE);

        GoogleSignInClient googleSignInClient = activity.googleSignInClient;
        Context context = googleSignInClient.getApplicationContext();

        Intent intent;

        intent = googleSignInClient.getSignInIntent();

        activity.startActivityForResult(intent, 999);
    }
}
