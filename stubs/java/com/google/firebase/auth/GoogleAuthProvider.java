// Stand-in for firebase-auth's com.google.firebase.auth.GoogleAuthProvider (not served here).
// Rule of the stand-in: the credential carries only the Google id token. The token is read as a JWT
// (header.payload.signature, payload = base64url JSON): the user's uid is derived from its "sub"
// claim, its email is the "email" claim and its photo the "picture" claim. A token that is not such a
// JWT signs in a user whose uid is derived from the whole token and who has no email.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // The access token is ignored, unlike Firebase, which can also make a credential from an
        // access token alone.
        return new GoogleAuthCredential(idToken);
    }
}
