package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.teldevio.activities.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;

import i.e.a.c.h.h.bj;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class PhoneVerificationClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final ProgressBar progressBar;
    public final EditText phoneInput;
    public final i.e.d.p.a0 callbacks;

    @Override
    public final void onClick(View view) {
        // The progress bar is shown before any checks, so a thrown check leaves it visible.
        this.progressBar.setVisibility(View.VISIBLE);
        FirebaseAuth auth = this.activity.firebaseAuth;
        Objects.requireNonNull(auth, "null reference");
        // The input gets the prefix "+91", e.g. "98765" becomes "+9198765". No other formatting is
        // applied.
        String phoneNumber = '+'+"91"+phoneInput.getText().toString();
        Long timeOut = 60L;
        TimeUnit timeOutUnit = TimeUnit.SECONDS;
        // Converting seconds to seconds leaves 60 unchanged.
        Long timeout = timeOutUnit.convert(timeOut.longValue(), timeOutUnit);
        h.a0.a.m(auth, "FirebaseAuth instance cannot be null");
        h.a0.a.m(timeout, "You must specify an auto-retrieval timeout; please call #setTimeout()");
        h.a0.a.m(this.callbacks, "You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()");
        h.a0.a.m(this.activity, "You must specify an Activity on your PhoneAuthOptions. Please call #setActivity()");
        Executor executor = i.e.a.c.n.k_2.a;
        // The allowed range is 0–120 seconds. The fixed 60 always passes.
        if (timeout < 0L || timeout > 120L) {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }
        h.a0.a.j(phoneNumber, "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
        // Both checks pass true, so they can never fail here.
        h.a0.a.e(true, "You cannot require sms validation without setting a multi-factor session.");
        h.a0.a.e(true, "A phoneMultiFactorInfo must be set for second factor sign-in.");
        // Starts phone verification. Results arrive through callbacks on the given activity and
        // executor.
        bj.u3(new i.e.d.p.y(auth, timeout, this.callbacks, executor, phoneNumber, this.activity, null, null, null, false));
    }

    public PhoneVerificationClickListener(LoginActivity activity, ProgressBar progressBar, EditText phoneInput, i.e.d.p.a0 callbacks) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.phoneInput = phoneInput;
        this.callbacks = callbacks;
    }

}
