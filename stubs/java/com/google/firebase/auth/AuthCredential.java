// Stand-in for firebase-auth's com.google.firebase.auth.AuthCredential (not served here): a credential
// that FirebaseAuth#signInWithCredential turns into a user.
package com.google.firebase.auth;

public abstract class AuthCredential {

    AuthCredential() {
    }

    /** The user this credential signs in; a credential that does not hold fails. */
    abstract FirebaseUser signIn() throws FirebaseAuthException;
}
