// Stand-in for firebase-auth's com.google.firebase.auth.FirebaseAuthInvalidCredentialsException (not
// served here): what a sign-in with a wrong phone code fails with.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {

    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
