// Stand-in for firebase-auth's com.google.firebase.auth.AuthResult (not served here): the result of
// FirebaseAuth#signInWithCredential.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
