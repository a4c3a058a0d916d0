// Stand-in for firebase-common's com.google.firebase.FirebaseTooManyRequestsException (not served
// here): the type the phone sign-in callbacks test for; the stand-in never throws it.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
