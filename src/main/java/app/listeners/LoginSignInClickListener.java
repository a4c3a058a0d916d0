package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teldevio.activities.LoginActivity;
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

        i.e.a.c.b.a.e.a googleSignInClient = activity.googleSignInClient;
        Context context = googleSignInClient.a_4;

        Intent intent;

        switch (i.e.a.c.b.a.e.h_2.a_4[googleSignInClient.g() - 1]) {
            case 1: {
                GoogleSignInOptions options = (GoogleSignInOptions) googleSignInClient.c_3;
                i.e.a.c.b.a.e.c.h_2.a.a("getFallbackSignInIntent()");
                intent = i.e.a.c.b.a.e.c.h_2.a(context, options);
                intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                break;
            }
            case 2: {
                GoogleSignInOptions options = (GoogleSignInOptions) googleSignInClient.c_3;
                intent = i.e.a.c.b.a.e.c.h_2.a(context, options);
                break;
            }
            default: {
                GoogleSignInOptions options = (GoogleSignInOptions) googleSignInClient.c_3;
                i.e.a.c.b.a.e.c.h_2.a.a("getNoImplementationSignInIntent()");
                intent = i.e.a.c.b.a.e.c.h_2.a(context, options);
                intent.setAction("com.google.android.gms.auth.NO_IMPL");
                break;
            }
        }

        activity.startActivityForResult(intent, 999);
    }
}
