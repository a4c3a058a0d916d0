// Stand-in for firebase-auth's com.google.firebase.auth.FirebaseUser (not served here): the signed-in
// user with the members the app reads.
package com.google.firebase.auth;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {

    final String uid;
    final String email;
    final String phoneNumber;
    final Uri photoUrl;

    FirebaseUser(String uid, String email, String phoneNumber, Uri photoUrl) {
        this.uid = uid;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.photoUrl = photoUrl;
    }

    /** A 28-character uid that is the same every time for the same provider key. */
    static String uidFor(String providerKey) {
        // The uid is derived locally from the key's name-based UUID, 32 hex digits cut to 28,
        // whereas Firebase assigns it on its servers.
        return UUID.nameUUIDFromBytes(providerKey.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 28);
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
