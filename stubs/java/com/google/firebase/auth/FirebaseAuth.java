// Stand-in for firebase-auth's com.google.firebase.auth.FirebaseAuth (not served here): a plain sign-in
// service inside the app's process. The signed-in user is kept in memory for the life of the process
// (tests start from signOut()). Results reach listeners on the main thread, as on a device.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    FirebaseUser currentUser;

    FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        // One fixed instance is returned without any FirebaseApp, unlike Firebase, whose
        // getInstance() throws IllegalStateException when no default FirebaseApp is initialized.
        return instance;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Signs in the user that a Google or phone credential stands for; the task completes on the main
     * thread, with FirebaseAuthInvalidCredentialsException when the credential does not hold.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                FirebaseUser user = credential.signIn();
                currentUser = user;
                source.setResult(() -> user);
            } catch (FirebaseAuthException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
