/*
 * Starts Firebase phone-number verification when tapped. It builds PhoneAuthOptions from the
 * activity's FirebaseAuth, the typed digits behind a fixed "+91" prefix, a 60-second timeout, the
 * activity, the shared callbacks and the activity's stored resendToken. It then hands them to
 * PhoneAuthProvider, which reports the outcome to those callbacks.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.teldevio.activities.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthOptions;

import com.google.firebase.auth.PhoneAuthProvider;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class LoginSendOtpClickListener implements View.OnClickListener {

    public final EditText phoneInput;
    public final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    public final LoginActivity loginActivity;

    public LoginSendOtpClickListener(LoginActivity loginActivity, EditText phoneInput, PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
        this.loginActivity = loginActivity;
        this.phoneInput = phoneInput;
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(View view) {
        FirebaseAuth firebaseAuth = loginActivity.firebaseAuth;
        // Fails at once with a NullPointerException carrying the message "null reference" if the
        // activity's firebaseAuth has not been set.
        Objects.requireNonNull(firebaseAuth, "null reference");
        // The field text is used as typed, with no trimming; typing 9876543210 sends
        // +919876543210.
        String phoneNumber = "+91" + phoneInput.getText().toString();

        PhoneAuthOptions options = PhoneAuthOptions.newBuilder(firebaseAuth).setPhoneNumber(phoneNumber).setTimeout(60L, TimeUnit.SECONDS).setActivity(loginActivity).setCallbacks(callbacks).setForceResendingToken(loginActivity.resendToken).build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

}
