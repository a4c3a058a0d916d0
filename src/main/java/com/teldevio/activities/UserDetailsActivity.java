package com.teldevio.activities;

import android.content.Intent;
import android.os.Bundle;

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

import w.a0;
import w.d;
import w.f_2;

/**
 * Form for name, date of birth and referral id. registerUser sends them along with defaultCode.
 */
public class UserDetailsActivity extends AppCompatActivity {
    public TextInputLayout nameLayout, dobLayout, refIdLayout;
    public MaterialButton submitButton;
    public ApiClientFactory apiRepository;
    public static final int defaultCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_details);
        apiRepository = new ApiClientFactory(getApplicationContext());

        nameLayout = findViewById(R.id.tilName);
        dobLayout = findViewById(R.id.tilDob);
        refIdLayout = findViewById(R.id.tilRefId);
        submitButton = findViewById(R.id.mbtnSubmit);

        dobLayout.getEditText().setOnLongClickListener(UserDetailsLongClickListener.INSTANCE);
        dobLayout.getEditText().setOnClickListener(new BirthdatePickerClickListener(UserDetailsActivity.this));
        submitButton.setOnClickListener(new UserDetailsSaveClickListener(UserDetailsActivity.this));

    }

    public final void registerUser(String name, String countryCode, String userNumber, String email, String busCode, String refId, String token, String uid) {
        // defaultCode is always sent as 0.
        d<User> getUserCall = apiRepository.createApiService().register(name, countryCode, userNumber, email, defaultCode, busCode, refId, token, uid);
        getUserCall.F0(new f_2<User>() {
            @Override
            public void a(d<User> call, a0<User> response) {
                // Success also requires a non-null body, so an empty 2xx response goes to the
                // retry snackbar.
                if (response.b() && response.b != null) {
                    k.a.a.e.d(getApplicationContext(), "Registered Successfully", 0).show();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("user_model", response.b);
                    startActivity(intent);
                    // finish() removes the form, so going back from MainActivity does not return
                    // here.
                    finish();
                } else {
                    // The retry listener gets every original argument, so a retry resends exactly
                    // the same values. Network failures below use a different listener class.
                    Snackbar.make(getWindow().getDecorView().getRootView(), "Oops something went wrong!", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new UserDetailsRetryClickListener(this, name, countryCode, userNumber, email, busCode, refId, token, uid)).l();
                }
            }

            @Override
            public void b(d<User> call, Throwable t) {
                Snackbar.make(getWindow().getDecorView().getRootView(), "Oops something went wrong!", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new UserDetailsSubmitClickListener(this, name, countryCode, userNumber, email, busCode, refId, token, uid)).l();
            }
        });
    }
}
