package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.teldevio.activities.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthOptions;

import com.google.firebase.auth.PhoneAuthProvider;

import java.util.Objects;
import java.util.concurrent.Executor;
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
        LoginActivity act = this.loginActivity;
        EditText phoneInput = this.phoneInput;
        PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = this.callbacks;
        FirebaseAuth firebaseAuth = act.firebaseAuth;
        Objects.requireNonNull(firebaseAuth, "null reference");
        String phoneNumber = "+91" + phoneInput.getText().toString();
        Long timeoutDuration = 60L;
        TimeUnit units = TimeUnit.SECONDS;

        Long timeout = units.convert(timeoutDuration.longValue(), units);

        PhoneAuthProvider.ForceResendingToken authProvider = act.authHelper;

        PhoneAuthOptions options = PhoneAuthOptions.newBuilder(firebaseAuth).setPhoneNumber(phoneNumber).setTimeout(timeout, units).setActivity(act).setCallbacks(callbacks).setForceResendingToken(authProvider).build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

}
