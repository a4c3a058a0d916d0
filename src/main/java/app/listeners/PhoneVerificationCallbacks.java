/*
 * Receives Firebase phone-number verification events for the login screen. When a code is sent, it
 * saves the verification id and resend token on the login activity, swaps the phone entry layout
 * for the OTP layout and starts the activity's countdown timer. Automatic verification signs in
 * directly through PhoneSignInCompleteListener. A failure shows a toast for two known causes. Each
 * path either hides the progress bar itself or hands it to the sign-in listener.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevio.activities.LoginActivity;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import es.dmoral.toasty.Toasty;

import in.aabhasjindal.otptextview.OtpTextView;

public class PhoneVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final LoginActivity loginActivity;
    public final ProgressBar progressBar;
    public final RelativeLayout phoneLayout;
    public final RelativeLayout otpLayout;
    public final TextView messageView;
    public final EditText phoneField;
    public final OtpTextView otpInput;

    /**
     * Holds the login activity and the views that the callbacks switch between; all of them are
     * set once here.
     */
    public PhoneVerificationCallbacks(LoginActivity loginActivity, ProgressBar progressBar, RelativeLayout phoneLayout, RelativeLayout otpLayout, TextView messageView, EditText phoneField, OtpTextView otpInput) {
        this.loginActivity = loginActivity;
        this.progressBar = progressBar;
        this.phoneLayout = phoneLayout;
        this.otpLayout = otpLayout;
        this.messageView = messageView;
        this.phoneField = phoneField;
        this.otpInput = otpInput;
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
        Log.w("auth", "onVerificationFailed", e);
        // Only invalid credentials and too many requests get a toast; other failures are only
        // logged. The progress bar is hidden in every case.
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            Toasty.error(loginActivity.getApplicationContext(), "Invalid phone number", Toast.LENGTH_SHORT).show();
        } else if (e instanceof FirebaseTooManyRequestsException) {
            Toasty.error(loginActivity.getApplicationContext(), "Too many requests, please try again later", Toast.LENGTH_SHORT).show();
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        loginActivity.verificationId = verificationId;

        loginActivity.resendToken = token;
        Toasty.success(loginActivity.getApplicationContext(), "OTP Sent successfully!!", Toast.LENGTH_SHORT).show();

        phoneLayout.setVisibility(View.GONE);
        otpLayout.setVisibility(View.VISIBLE);

        messageView.setText("Code is sent to +91 " + phoneField.getText());

        otpInput.requestFocusOTP();

        // The timer starts only after the code is sent, so its countdown begins together with the
        // OTP screen.
        loginActivity.countDownTimer.start();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        Log.d("auth", "onVerificationCompleted:" + credential);
        // Binding the completion listener to the activity ties it to the activity's lifecycle, so
        // it is removed when the activity stops. The progress bar is passed on to that listener.
        loginActivity.firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(loginActivity, new PhoneSignInCompleteListener(loginActivity, progressBar));
    }
}
