// Stand-in for firebase-auth's com.google.firebase.auth.PhoneAuthCredential (not served here): a
// verification id and the code typed for it; it holds only for the code that was sent under that id.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    @Override
    FirebaseUser signIn() throws FirebaseAuthException {
        String[] sent = PhoneAuthProvider.sentCodes.get(verificationId);
        if (sent == null || !sent[1].equals(smsCode)) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE", "The SMS verification code is invalid.");
        }
        return new FirebaseUser(FirebaseUser.uidFor("phone:" + sent[0]), null, sent[0], null);
    }
}
