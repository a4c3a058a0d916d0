package com.teldevio.activities;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.teldevio.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import app.api.ApiClientFactory;
import app.listeners.LoginAuthCompleteListener;
import app.listeners.LoginPhoneClickListener;
import app.listeners.LoginRetryClickListener;
import app.listeners.LoginSignInClickListener;
import app.listeners.LoginSubmitClickListener;
import app.listeners.NavigateToMainClickListener;
import app.model.User;
import app.util.text.Strings;
import i.e.a.c.b.a.e.c.h_2;
import i.e.a.c.h.h.bj;
import i.e.a.c.n.i_2;
import i.e.d.p.p_2;
import i.e.d.p.s_2;
import i.e.d.p.z;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import w.a0;
import w.d;
import w.f_2;

/**
 * Login screen offering Google or phone sign-in, or skipping straight to the main screen.
 */
public class LoginActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;
    public z authHelper;
    public i.e.a.c.b.a.e.a googleSignInClient;

    public String savedValue;
    public CountDownTimer countDownTimer;
    public FirebaseAuth firebaseAuth;
    public ImageView googleLoginButton;
    public ImageView phoneLoginButton;
    public ProgressBar loadingBar;
    public TextView skipLoginView;
    public ApiClientFactory apiClient;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        i.e.a.c.b.a.e.b signInResult;
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 999 is handled here; other results only reach super.
        if (requestCode == 999) {
            i.e.a.c.e.q.a logger = h_2.a;
            if (intent == null) {
                signInResult = new i.e.a.c.b.a.e.b(null, Status.l);
            } else {
                Status status = (Status) intent.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
                // An account in the extras takes precedence: it is paired with Status.j even if a
                // status was also sent.
                if (googleSignInAccount != null) {
                    signInResult = new i.e.a.c.b.a.e.b(googleSignInAccount, Status.j);
                } else {
                    // A missing status falls back to the same Status.l used for a null intent, so
                    // the result never holds a null status.
                    if (status == null) {
                        status = Status.l;
                    }
                    signInResult = new i.e.a.c.b.a.e.b(null, status);
                }
            }
            GoogleSignInAccount signedInAccount = signInResult.g;
            // The task is built from the account only when the status passes W0 and an account
            // exists; otherwise it is built from the status alone.
            i_2<GoogleSignInAccount> signInTask = (!signInResult.f.W0() || signedInAccount == null) ? bj.w0(h.a0.a.G(signInResult.f)) : bj.x0(signedInAccount);
            try {
                GoogleSignInAccount account = signInTask.m(i.e.a.c.e.n.b.class);
                Log.d("TAGs", "firebaseAuthWithGoogle: " + account.g);
                firebaseAuth.a(new s_2(account.h_4, null)).b(this, new LoginAuthCompleteListener(this));
            } catch (i.e.a.c.e.n.b e) {
                StringBuilder messageBuilder = Strings.newBuilder("Google sign in failed ");
                messageBuilder.append(e.getMessage());
                Log.w("Failed", messageBuilder.toString(), e);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        this.apiClient = new ApiClientFactory(getApplicationContext());
        this.googleLoginButton = findViewById(R.id.ivGoogleLogin);
        this.phoneLoginButton = findViewById(R.id.ivPhoneLogin);
        this.skipLoginView = findViewById(R.id.tvSkipLogin);
        this.loadingBar = findViewById(R.id.pbLoading);
        NestedScrollView nestedScrollView = findViewById(R.id.nsvLoginScroll);
        this.firebaseAuth = FirebaseAuth.getInstance();

        // Build sign-in options from the defaults, requesting an ID token for the web client id
        GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.u;
        new HashSet<>();
        new HashMap<>();
        Objects.requireNonNull(googleSignInOptions, "null reference");
        // Copying the scopes leaves the static default options unchanged.
        HashSet scopes = new HashSet(googleSignInOptions.g);
        boolean requestServerAuthCode = googleSignInOptions.j;
        boolean forceCodeRefresh = googleSignInOptions.k;
        String existingClientId = googleSignInOptions.l;
        Account account = googleSignInOptions.h_4;
        String hostedDomain = googleSignInOptions.m;
        Map<Integer, i.e.a.c.b.a.e.c.a> extensions = GoogleSignInOptions.X0(googleSignInOptions.n);
        String logSessionId = googleSignInOptions.o;
        String string = getString(R.string.default_web_client_id);
        h.a0.a.k(string);
        boolean requestIdToken = true;
        // This condition holds only when the defaults have no client id or the same one as the
        // resource string.
        h.a0.a.e(existingClientId == null || existingClientId.equals(string), "two different server client ids provided");
        scopes.add(GoogleSignInOptions.q);
        // Scope s is dropped whenever t is present, so the two never reach the options together.
        if (scopes.contains(GoogleSignInOptions.t)) {
            Scope scope = GoogleSignInOptions.s;
            if (scopes.contains(scope)) {
                scopes.remove(scope);
            }
        }
        // Scope q was just added, so the set is never empty here and r is always added.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.r);
        }
        // ID token request is forced on; the auth code and refresh flags, account, domain,
        // extensions and session id carry over from the defaults.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, new ArrayList(scopes), account, requestIdToken, requestServerAuthCode, forceCodeRefresh, string, hostedDomain, extensions, logSessionId);
        this.googleSignInClient = new i.e.a.c.b.a.e.a(this, signInOptions);
        this.googleLoginButton.setOnClickListener(new LoginSignInClickListener(this));
        this.phoneLoginButton.setOnClickListener(new LoginPhoneClickListener(this));
        this.skipLoginView.setOnClickListener(new NavigateToMainClickListener(this));
    }

    public final void authenticateWithServer(p_2 authUser) {
        // Callback a handles any response and b a call that got none; authUser is kept for the
        // retry actions.
        this.apiClient.createApiService().fetchUser(authUser.c1()).F0(new f_2<User>() {
            @Override
            public void a(d<User> call, a0<User> response) {
                if (response.b()) {
                    Intent intent = new Intent(LoginActivity.this.getApplicationContext(), (MainActivity.class));
                    intent.putExtra("user_model", response.b);
                    LoginActivity.this.startActivity(intent);
                } else if (response.a() == 404) {
                    LoginActivity.this.startActivity(new Intent(LoginActivity.this.getApplicationContext(), UserDetailsActivity.class));
                } else {
                    // Duration -2 is Snackbar's indefinite length, so the message stays until the
                    // user acts.
                    Snackbar snackbar = Snackbar.j(LoginActivity.this.getWindow().getDecorView().getRootView(), "Oops something went wrong!", -2);
                    // Here this is the anonymous callback, not the activity.
                    snackbar.k("RETRY", new LoginSubmitClickListener(this, authUser));
                    snackbar.l();
                    // Returning skips finish() so the retry can run from this screen.
                    return;
                }
                // Reached only after MainActivity or UserDetailsActivity was started, so login
                // leaves the back stack.
                LoginActivity.this.finish();
            }

            @Override
            public void b(d<User> call, Throwable throwable) {
                Snackbar snackbar = Snackbar.j(LoginActivity.this.getWindow().getDecorView().getRootView(), "Oops something went wrong!", -2);
                // Failures without a response use LoginRetryClickListener, not the listener used
                // for error codes.
                snackbar.k("RETRY", new LoginRetryClickListener(this, authUser));
                snackbar.l();
            }
        });
    }


}
