/*
 * Signs a user in with Google through Firebase, then looks the user up on the app's server.
 * onCreate binds the views, creates the API client and the Google sign-in client, and hands this
 * activity to the click listeners. The Google result comes back through onActivityResult, which
 * turns the account's ID token into a Firebase credential. authenticateWithServer fetches the user
 * by Firebase uid and, from the response, opens MainActivity, opens UserDetailsActivity or shows a
 * retry snackbar. The fields are public and set in onCreate, so they are null until it runs.
 */
package com.teldevio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teldevio.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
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
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PhoneAuthProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    public PhoneAuthProvider.ForceResendingToken resendToken;
    public GoogleSignInClient googleSignInClient;

    public String verificationId;
    public CountDownTimer countDownTimer;
    public FirebaseAuth firebaseAuth;
    public ImageView googleLoginButton;
    public ImageView phoneLoginButton;
    public ProgressBar loadingBar;
    public TextView skipLoginView;
    public ApiClientFactory apiClient;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results for request code 999 are read; any other result just goes to the
        // superclass.
        if (requestCode == 999) {
            Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                // getResult rethrows a failed sign-in task as ApiException, so a cancelled or
                // failed sign-in ends in the catch and no Firebase sign-in is tried.
                GoogleSignInAccount account = signInTask.getResult(ApiException.class);
                Log.d("TAGs", "firebaseAuthWithGoogle: " + account.getId());
                // The ID token becomes a Firebase credential with no access token; passing this
                // activity ties the completion listener to its lifecycle, so it is removed once
                // the activity stops.
                firebaseAuth.signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null)).addOnCompleteListener(this, new LoginAuthCompleteListener(this));
            } catch (ApiException e) {
                Log.w("Failed", "Google sign in failed " + e.getMessage(), e);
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
        // firebaseAuth is set here and read in onActivityResult, so a sign-in result can only be
        // handled after onCreate has run.
        this.firebaseAuth = FirebaseAuth.getInstance();

        // Build sign-in options from the defaults, requesting an ID token for the web client id
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build();
        this.googleSignInClient = GoogleSignIn.getClient(this, signInOptions);
        this.googleLoginButton.setOnClickListener(new LoginSignInClickListener(this));
        this.phoneLoginButton.setOnClickListener(new LoginPhoneClickListener(this));
        this.skipLoginView.setOnClickListener(new NavigateToMainClickListener(this));
    }

    public final void authenticateWithServer(FirebaseUser authUser) {
        // Callback onResponse handles any response and onFailure a call that got none; authUser is kept for the
        // retry actions.
        this.apiClient.createApiService().getUser(authUser.getUid()).enqueue(new AuthCallbacks() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // isSuccessful covers status codes 200 to 299, and the body is then the User that
                // is passed on.
                if (response.isSuccessful()) {
                    Intent intent = new Intent(LoginActivity.this.getApplicationContext(), MainActivity.class);
                    // MainActivity receives the User under the key user_model.
                    intent.putExtra("user_model", response.body());
                    LoginActivity.this.startActivity(intent);
                } else if (response.code() == 404) {
                    LoginActivity.this.startActivity(new Intent(LoginActivity.this.getApplicationContext(), UserDetailsActivity.class));
                } else {
                    Snackbar snackbar = Snackbar.make(LoginActivity.this.getWindow().getDecorView().getRootView(), "Oops something went wrong!", Snackbar.LENGTH_INDEFINITE);
                    // Inside the callback, this is the AuthCallbacks object rather than the
                    // activity; the listener also gets authUser so the lookup can be repeated.
                    snackbar.setAction("RETRY", new LoginSubmitClickListener(this, authUser));
                    snackbar.show();
                    // The early return skips finish, keeping the login screen open behind the
                    // snackbar for a retry.
                    return;
                }
                // Reached only after starting MainActivity or UserDetailsActivity, so the login
                // screen is closed rather than left on the back stack.
                LoginActivity.this.finish();
            }

            @Override
            public void onFailure(Call<User> call, Throwable throwable) {
                Snackbar snackbar = Snackbar.make(LoginActivity.this.getWindow().getDecorView().getRootView(), "Oops something went wrong!", Snackbar.LENGTH_INDEFINITE);
                // A call with no response gets LoginRetryClickListener, while an error status in
                // onResponse gets LoginSubmitClickListener.
                snackbar.setAction("RETRY", new LoginRetryClickListener(this, authUser));
                snackbar.show();
            }
        });
    }

    /** The server callback of authenticateWithServer; the retry listeners reach the login screen through it. */
    public abstract class AuthCallbacks implements Callback<User> {
        /**
         * Captured when the callback is created, giving code that holds the callback the enclosing
         * activity.
         */
        public final LoginActivity activity = LoginActivity.this;
    }

}
