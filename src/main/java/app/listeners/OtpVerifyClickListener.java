/*
 * Click listener that takes a six-character OTP and builds a phone credential from it and the
 * activity's verification id. It then signs in with Firebase, and completion goes to a phone
 * sign-in listener that hides the given progress bar.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.teldevio.activities.LoginActivity;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import es.dmoral.toasty.Toasty;

import in.aabhasjindal.otptextview.OtpTextView;

public final class OtpVerifyClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final OtpTextView otpView;
    public final ProgressBar progressBar;

    @Override
    public final void onClick(View view) {
        // Only the length is checked; any other length shows a toast and sends no request.
        if (this.otpView.getOTP().length() == 6) {
            // Pairs the OTP with activity.verificationId to build the sign-in credential.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(activity.verificationId, this.otpView.getOTP());
            // Because the listener is bound to the activity, it is removed if the activity stops
            // before the task completes.
            this.activity.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity, new PhoneSignInCompleteListener(activity, progressBar));
        } else {
            Toasty.error(this.activity.getApplicationContext(), "Enter full OTP", Toast.LENGTH_SHORT).show();
        }
    }

    public OtpVerifyClickListener(LoginActivity activity, OtpTextView otpView, ProgressBar progressBar) {
        this.activity = activity;
        this.otpView = otpView;
        this.progressBar = progressBar;
    }
}
