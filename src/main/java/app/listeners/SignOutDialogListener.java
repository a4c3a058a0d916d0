package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.teldevio.activities.LoginActivity;
import com.teldevio.activities.MainActivity;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Dialog click listener that
 * - will sign out user
 * - move them to login screen
 */
public final class SignOutDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public SignOutDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // FirebaseAuth.getInstance().signOut() runs before the login screen starts.
        FirebaseAuth.getInstance().signOut();
        activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
        // The main screen is finished so it does not stay under the login screen.
        activity.finish();
    }
}
