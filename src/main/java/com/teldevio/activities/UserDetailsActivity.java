/*
 * The date field opens a picker on click and uses a shared long-click handler, and the submit
 * button goes to UserDetailsSaveClickListener with this activity. registerUser posts the
 * registration. A success with a body shows a toast, opens MainActivity with the returned user and
 * finishes the form. Any other outcome shows a retry snackbar whose listener keeps all eight
 * arguments, so the same request can be sent again.
 */
package com.teldevio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldevio.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiClientFactory;
import app.listeners.BirthdatePickerClickListener;
import app.listeners.UserDetailsLongClickListener;
import app.listeners.UserDetailsRetryClickListener;
import app.listeners.UserDetailsSaveClickListener;
import app.listeners.UserDetailsSubmitClickListener;
import app.model.User;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form for name, date of birth and referral id. registerUser sends them along with initialWallet.
 */
public class UserDetailsActivity extends AppCompatActivity {
    public TextInputLayout nameLayout, dobLayout, refIdLayout;
    public MaterialButton submitButton;
    public ApiClientFactory apiClient;
    public static final int initialWallet = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_details);
        apiClient = new ApiClientFactory(getApplicationContext());

        nameLayout = findViewById(R.id.tilName);
        dobLayout = findViewById(R.id.tilDob);
        refIdLayout = findViewById(R.id.tilRefId);
        submitButton = findViewById(R.id.mbtnSubmit);

        // DEFAULT_CLICKER is one static listener shared by every user of it, not an object made
        // for this form.
        dobLayout.getEditText().setOnLongClickListener(UserDetailsLongClickListener.DEFAULT_CLICKER);
        dobLayout.getEditText().setOnClickListener(new BirthdatePickerClickListener(UserDetailsActivity.this));
        submitButton.setOnClickListener(new UserDetailsSaveClickListener(UserDetailsActivity.this));

    }

    public final void registerUser(String name, String phone, String email, String dateOfBirth, String userCode, String referralId, String uid, String notificationId) {
        // initialWallet is always sent as 0.
        Call<User> registerCall = apiClient.createApiService().register(name, phone, email, dateOfBirth, initialWallet, userCode, referralId, uid, notificationId);
        registerCall.enqueue(new RegisterCallback() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // A success also needs a non-null body, because that user is handed to
                // MainActivity.
                if (response.isSuccessful() && response.body() != null) {
                    Toasty.success(getApplicationContext(), "Registered Successfully", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("user_model", response.body());
                    startActivity(intent);
                    finish();
                } else {
                    // HTTP errors use UserDetailsRetryClickListener and network failures
                    // (onFailure below) use UserDetailsSubmitClickListener; both are given the
                    // callback and every original argument.
                    Snackbar.make(getWindow().getDecorView().getRootView(), "Oops something went wrong!", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new UserDetailsRetryClickListener(this, name, phone, email, dateOfBirth, userCode, referralId, uid, notificationId)).show();
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Snackbar.make(getWindow().getDecorView().getRootView(), "Oops something went wrong!", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new UserDetailsSubmitClickListener(this, name, phone, email, dateOfBirth, userCode, referralId, uid, notificationId)).show();
            }
        });
    }

    /** The server callback of registerUser; the retry listeners reach the form through it. */
    public abstract class RegisterCallback implements Callback<User> {
        /**
         * Inside the anonymous callback, this is the RegisterCallback, so this field is how the
         * retry listeners reach the form.
         */
        public final UserDetailsActivity activity = UserDetailsActivity.this;
    }
}
