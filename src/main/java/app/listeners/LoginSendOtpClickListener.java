package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.teldevio.activities.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;

import i.e.a.c.h.h.bj;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class LoginSendOtpClickListener implements View.OnClickListener {

    public final EditText phoneInput;
    public final i.e.d.p.a0 callbacks;
    public final LoginActivity loginActivity;

    public LoginSendOtpClickListener(LoginActivity loginActivity, EditText phoneInput, i.e.d.p.a0 callbacks) {
        this.loginActivity = loginActivity;
        this.phoneInput = phoneInput;
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity act = this.loginActivity;
        EditText phoneInput = this.phoneInput;
        i.e.d.p.a0 callbacks = this.callbacks;
        FirebaseAuth firebaseAuth = act.firebaseAuth;
        Objects.requireNonNull(firebaseAuth, "null reference");
        String phoneNumber = "+91" + phoneInput.getText().toString();
        Long timeoutDuration = 60L;
        TimeUnit units = TimeUnit.SECONDS;

        Long timeout = units.convert(timeoutDuration.longValue(), units);

        i.e.d.p.z authProvider = act.authHelper;
        h.a0.a.m(firebaseAuth, "FirebaseAuth instance cannot be null");
        h.a0.a.m(timeout, "You must specify an auto-retrieval timeout; please call #setTimeout()");
        h.a0.a.m(callbacks, "You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()");
        h.a0.a.m(act, "You must specify an Activity on your PhoneAuthOptions. Please call #setActivity()");

        Executor executor = i.e.a.c.n.k_2.a;
        if (timeout < 0L || timeout > 120L) {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }

        h.a0.a.j(phoneNumber,
                "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");

        h.a0.a.e(true, "You cannot require sms validation without setting a multi-factor session.");
        h.a0.a.e(true, "A phoneMultiFactorInfo must be set for second factor sign-in.");

        i.e.d.p.y options = new i.e.d.p.y(firebaseAuth, timeout, callbacks, executor, phoneNumber, act, authProvider, null, null,
                false);
        bj.u3(options);
    }

}
