package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.teldevio.activities.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;

public final class PhoneSignInCompleteListener implements i.e.a.c.n.d {
    public final LoginActivity activity;
    public final ProgressBar progressBar;

    public PhoneSignInCompleteListener(LoginActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final void a(i.e.a.c.n.i_2 task) {
        // The progress bar is hidden after either branch.
        if (task.p()) {
            Log.d("auth", "signInWithCredential:success");
            // The instance check reads FirebaseAuth.getInstance(), but the value passed on comes
            // from activity.firebaseAuth.
            if (FirebaseAuth.getInstance().f != null) {
                // User is signed in
                activity.authenticateWithServer(activity.firebaseAuth.f);
            } else {
                k.a.a.e.b(activity.getApplicationContext(), "Fail!!", Toast.LENGTH_LONG).show();
            }
        } else {
            Log.w("auth", "signInWithCredential:failure", task.k());
            // A toast appears only for this exception type. Other failures are only logged.
            if ((task.k() instanceof i.e.d.p.i_2)) {
                k.a.a.e.b(activity.getApplicationContext(), "Invalid OTP!", Toast.LENGTH_SHORT).show();
            }
        }
        progressBar.setVisibility(View.GONE);
    }
}
