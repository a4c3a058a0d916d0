/*
 * Opens the login screen from the main activity on click. The main activity is not finished, so
 * Back returns to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.teldevio.activities.LoginActivity;
import com.teldevio.activities.MainActivity;

public final class MainLoginClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainLoginClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
        activity.startActivity(intent);
    }
}
