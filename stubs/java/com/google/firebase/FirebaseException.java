// Stand-in for firebase-common's com.google.firebase.FirebaseException (not served here): the base of
// the errors that the sign-in stand-in reports.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
