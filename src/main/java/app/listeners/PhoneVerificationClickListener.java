/*
 * Click listener that shows the progress bar and starts Firebase phone verification. It prefixes
 * the typed number with +91 and uses a 60-second timeout; verification results are delivered to
 * the given callbacks bound to the login activity.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.teldevio.activities.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthOptions;

import com.google.firebase.auth.PhoneAuthProvider;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class PhoneVerificationClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final ProgressBar progressBar;
    public final EditText phoneInput;
    public final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

    @Override
    public final void onClick(View view) {
        // The bar is shown before the request and is not hidden here.
        this.progressBar.setVisibility(View.VISIBLE);
        FirebaseAuth auth = this.activity.firebaseAuth;
        // With no FirebaseAuth on the activity, this throws a NullPointerException before any
        // request is made.
        Objects.requireNonNull(auth, "null reference");
        // The input is used as typed, with no trimming or checks; for example, a ten-digit entry
        // becomes a thirteen-character number starting with +91.
        String phoneNumber = "+91" + phoneInput.getText().toString();
        // Starts phone verification. Results arrive through callbacks on the given activity.
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(auth).setPhoneNumber(phoneNumber).setTimeout(60L, TimeUnit.SECONDS).setActivity(this.activity).setCallbacks(this.callbacks).build());
    }

    public PhoneVerificationClickListener(LoginActivity activity, ProgressBar progressBar, EditText phoneInput, PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.phoneInput = phoneInput;
        this.callbacks = callbacks;
    }

}
