// Stand-in for firebase-auth's com.google.firebase.auth.PhoneAuthProvider (not served here): phone
// verification "sends" a random 6-digit code: it is logged (tag "FirebaseAuth") and kept in the SMS
// inbox that tests read with getLastSmsCode(); onCodeSent then runs on the main thread.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {

    /** Verification id -> {phone number, code}. */
    static final Map<String, String[]> sentCodes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static String lastSmsCode;

    PhoneAuthProvider() {
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        sentCodes.put(verificationId, new String[]{options.phoneNumber, code});
        lastSmsCode = code;
        Log.i("FirebaseAuth", "SMS to " + options.phoneNumber + ": verification code " + code);
        // Only onCodeSent is ever called here; onVerificationCompleted and onVerificationFailed
        // never run, unlike Firebase, which calls them on auto-retrieval or a failed request.
        new Handler(Looper.getMainLooper()).post(() -> options.callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** Test hook, the SMS inbox: the last code that verifyPhoneNumber sent, or null. */
    public static String getLastSmsCode() {
        return lastSmsCode;
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }

    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }
}
