package app.listeners;

import android.widget.ProgressBar;

import com.teldevio.activities.LoginActivity;

import in.aabhasjindal.otptextview.OTPListener;

/**
 * Only stores the login activity and its progress bar; its listener methods do nothing.
 */
public class LoginProgressHolder implements OTPListener {
    public final LoginActivity activity;
    public final ProgressBar progressBar;

    public LoginProgressHolder(LoginActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onInteractionListener() {
    }

    @Override
    public void onOTPComplete(String otp) {
    }
}
