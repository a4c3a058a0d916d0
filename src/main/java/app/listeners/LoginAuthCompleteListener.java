/*
 * Completion listener for a Firebase sign-in task on the login screen. On success with a current
 * user, it passes the user on to the activity's server authentication; with no user, it shows an
 * error toast. On failure, it only logs. The loading bar is hidden in both branches.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.teldevio.activities.LoginActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import es.dmoral.toasty.Toasty;

public final class LoginAuthCompleteListener implements OnCompleteListener<AuthResult> {
    public final LoginActivity activity;

    public LoginAuthCompleteListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("TAGs", "signInWithCredential:success");
            // The current user is checked on the activity's auth instance but read from the global
            // FirebaseAuth instance.
            if (activity.firebaseAuth.getCurrentUser() != null) {
                // User is signed in
                activity.authenticateWithServer(FirebaseAuth.getInstance().getCurrentUser());
            } else {
                Toasty.error(activity.getApplicationContext(), "Fail!!", Toast.LENGTH_LONG).show();
            }

            activity.loadingBar.setVisibility(View.GONE);
        } else {
            // A failed task shows nothing to the user; only the exception is logged.
            activity.loadingBar.setVisibility(View.GONE);
            Log.w("TAGs", "signInWithCredential:failure", task.getException());
        }
    }

}
