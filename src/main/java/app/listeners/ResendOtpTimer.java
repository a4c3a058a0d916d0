/*
 * Countdown for the OTP resend label: each tick shows the seconds left, and at the end the label
 * reads "Resend OTP" and becomes clickable and enabled.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.teldevio.activities.LoginActivity;

public class ResendOtpTimer extends CountDownTimer {
    public final TextView timerText;

    public ResendOtpTimer(LoginActivity activity, long millisInFuture, long countDownInterval, TextView timerText) {
        super(millisInFuture, countDownInterval);
        this.timerText = timerText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 29,500 ms left shows "29 sec".
        timerText.setText(new StringBuilder("Resend OTP in ").append(millisUntilFinished / 1000).append(" sec").toString());
    }

    @Override
    public void onFinish() {
        timerText.setText("Resend OTP");
        timerText.setClickable(true);
        timerText.setEnabled(true);
    }
}
