/*
 * Completion listener for the OTP sign-in task. On success with a current user, it passes that
 * user to the activity's server authentication. On an invalid-credential failure, it shows an
 * "Invalid OTP!" toast. The progress bar is hidden after either outcome.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.teldevio.activities.LoginActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;

import es.dmoral.toasty.Toasty;

public final class PhoneSignInCompleteListener implements OnCompleteListener<AuthResult> {
    public final LoginActivity activity;
    public final ProgressBar progressBar;

    public PhoneSignInCompleteListener(LoginActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("auth", "signInWithCredential:success");
            // The user is checked on the global FirebaseAuth instance but read from
            // activity.firebaseAuth.
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                // User is signed in
                activity.authenticateWithServer(activity.firebaseAuth.getCurrentUser());
            } else {
                Toasty.error(activity.getApplicationContext(), "Fail!!", Toast.LENGTH_LONG).show();
            }
        } else {
            Log.w("auth", "signInWithCredential:failure", task.getException());
            // Other failures, such as network errors, are only logged and show nothing to the
            // user.
            if ((task.getException() instanceof FirebaseAuthInvalidCredentialsException)) {
                Toasty.error(activity.getApplicationContext(), "Invalid OTP!", Toast.LENGTH_SHORT).show();
            }
        }
        // This runs after both branches, so the bar is cleared whether sign-in succeeds or fails.
        progressBar.setVisibility(View.GONE);
    }
}
