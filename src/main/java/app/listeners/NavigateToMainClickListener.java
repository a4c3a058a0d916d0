/*
 * Click listener that opens the main activity and finishes the login activity, so pressing back
 * does not return to login.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.teldevio.activities.LoginActivity;
import com.teldevio.activities.MainActivity;

public final class NavigateToMainClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public NavigateToMainClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), MainActivity.class));
        // finish() runs after startActivity, so the main screen is launched before this one
        // closes.
        activity.finish();
    }

}
