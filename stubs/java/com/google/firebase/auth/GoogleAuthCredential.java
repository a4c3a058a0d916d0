// Stand-in for firebase-auth's com.google.firebase.auth.GoogleAuthCredential (not served here): signs
// in the user named by a Google id token (the rule is in GoogleAuthProvider).
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class GoogleAuthCredential extends AuthCredential {

    final String idToken;

    GoogleAuthCredential(String idToken) {
        this.idToken = idToken;
    }

    @Override
    FirebaseUser signIn() throws FirebaseAuthException {
        if (idToken == null || idToken.isEmpty()) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The Google id token is empty.");
        }
        JSONObject claims = new JSONObject();
        // No signature is checked, and a token that is no JWT still signs in, unlike Firebase,
        // which verifies the id token and rejects a bad one.
        String[] parts = idToken.split("\\.");
        if (parts.length >= 2) {
            try {
                claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException | JSONException notJwt) {
                claims = new JSONObject();
            }
        }
        String subject = claims.optString("sub", idToken);
        String email = claims.has("email") ? claims.optString("email") : null;
        Uri photo = claims.has("picture") ? Uri.parse(claims.optString("picture")) : null;
        return new FirebaseUser(FirebaseUser.uidFor("google:" + subject), email, null, photo);
    }
}
