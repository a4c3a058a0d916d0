package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.teldevio.activities.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;

public final class LoginAuthCompleteListener implements i.e.a.c.n.d {
    public final LoginActivity activity;

    public LoginAuthCompleteListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(i.e.a.c.n.i_2 task) {
        // loadingBar is hidden on success and on failure alike.
        if (task.p()) {
            Log.d("TAGs", "signInWithCredential:success");
            // The check reads activity.firebaseAuth, while the value passed on comes from
            // FirebaseAuth.getInstance().
            if (activity.firebaseAuth.f != null) {
                // User is signed in
                activity.authenticateWithServer(FirebaseAuth.getInstance().f);
            } else {
                k.a.a.e.b(activity.getApplicationContext(), "Fail!!", Toast.LENGTH_LONG).show();
            }

            activity.loadingBar.setVisibility(View.GONE);
        } else {
            activity.loadingBar.setVisibility(View.GONE);
            // Failure is only logged. No toast is shown here.
            Log.w("TAGs", "signInWithCredential:failure", task.k());
        }
    }

}
