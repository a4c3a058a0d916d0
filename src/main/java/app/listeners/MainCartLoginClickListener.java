package app.listeners;

import android.content.Intent;
import android.view.View;

import com.teldevio.activities.CartActivity;
import com.teldevio.activities.LoginActivity;
import com.teldevio.activities.MainActivity;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Opens the cart when FirebaseAuth.getInstance().getCurrentUser() is non-null, and the login screen otherwise.
 */
public final class MainCartLoginClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainCartLoginClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Changes the user flow based upon the current status of login
        Intent intent;
        if(FirebaseAuth.getInstance().getCurrentUser() != null) {
            intent = new Intent(activity.getApplicationContext(), CartActivity.class);
        } else {
            intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
        }

        // The main screen is not finished, so Back returns to it from either screen.
        activity.startActivity(intent);
    }
}
