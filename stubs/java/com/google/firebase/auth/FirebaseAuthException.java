// Stand-in for firebase-auth's com.google.firebase.auth.FirebaseAuthException (not served here).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    public FirebaseAuthException(String errorCode, String detailMessage) {
        // The error code is dropped in this stub, unlike Firebase, whose getErrorCode() returns
        // it.
        super(detailMessage);
    }
}
