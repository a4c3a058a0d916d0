/*
 * Shows the splash layout and, 2000 ms later, runs SplashNavigator with this activity. loginUser
 * looks up the signed-in account's uid on the server. A success opens MainActivity with the
 * returned user and a 404 opens UserDetailsActivity, and in both cases the splash then finishes.
 * Any other error or a network failure leaves the splash open with a retry snackbar.
 */
package com.teldevio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.teldevio.R;
import com.google.android.material.snackbar.Snackbar;

import app.api.ApiClientFactory;
import app.listeners.SplashNavigator;
import app.listeners.SplashOptionClickListener;
import app.listeners.SplashRetryClickListener;
import app.model.User;
import com.google.firebase.auth.FirebaseUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    public ApiClientFactory apiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        apiClient = new ApiClientFactory(getApplicationContext());
        // A Handler made with no arguments uses the current thread's looper, here the main thread,
        // so the navigator runs on the UI thread.
        new Handler().postDelayed(new SplashNavigator(SplashActivity.this), 2000);
    }


    public final void loginUser(FirebaseUser account) {
        Call<User> getUserCall = apiClient.createApiService().getUser(account.getUid());
        getUserCall.enqueue(new LoginCallback() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("user_model", response.body());
                    startActivity(intent);
                } else if (response.code() == 404) {
                    // Unknown user: ask for the user's details first
                    Intent intent = new Intent(getApplicationContext(), UserDetailsActivity.class);
                    startActivity(intent);
                } else {
                    // Inside the callback, this is the LoginCallback rather than the activity;
                    // HTTP errors and network failures use different retry listeners, and both get
                    // the callback and the account.
                    Snackbar.make(getWindow().getDecorView().getRootView(), "Oops something went wrong!", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new SplashOptionClickListener(this, account)).show();
                    // Returning here skips finish, so the splash stays on screen for the retry.
                    return;
                }
                finish();
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Snackbar.make(getWindow().getDecorView().getRootView(), "Oops something went wrong!", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new SplashRetryClickListener(this, account)).show();
            }
        });
    }

    /** The server callback of loginUser; the retry listeners reach the splash screen through it. */
    public abstract class LoginCallback implements Callback<User> {
        /**
         * Holds the enclosing activity, so code that has only the callback can still reach the
         * splash screen.
         */
        public final SplashActivity splashActivity = SplashActivity.this;
    }
}
