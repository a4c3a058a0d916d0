package app.listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.teldevio.R;
import com.teldevio.activities.LoginActivity;
import com.teldevio.activities.MainActivity;
import com.teldevio.activities.OrdersActivity;
import com.teldevio.activities.ReferActivity;
import com.teldevio.activities.ScanActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Opens the screen of the tapped drawer item: Orders, Refer (with the user), Scan, or asks before
 * logging out; Orders and Refer open the login screen when nobody is signed in. The drawer is closed
 * after every tap.
 */
public final class MainNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainNavigationListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        final boolean signedOut = FirebaseAuth.getInstance().getCurrentUser() == null;
        switch (item.getItemId()) {
            case R.id.nav_orders:
                activity.startActivity(new Intent(activity.getApplicationContext(), signedOut ? LoginActivity.class : OrdersActivity.class));
                break;
            case R.id.nav_refer:
                Intent referIntent = new Intent(activity.getApplicationContext(), signedOut ? LoginActivity.class : ReferActivity.class);
                referIntent.putExtra("user_model", activity.userModel);
                activity.startActivity(referIntent);
                break;
            case R.id.nav_scan:
                activity.startActivity(new Intent(activity.getApplicationContext(), ScanActivity.class));
                break;
            case R.id.nav_logout:
                // Yes signs out and opens the login screen; No only cancels the dialog.
                new AlertDialog.Builder(activity)
                        .setMessage("Are you sure you want to logout?")
                        .setCancelable(true)
                        .setPositiveButton("Yes", new SignOutDialogListener(activity))
                        .setNegativeButton("No", MainDismissListener.instance)
                        .show();
                break;
        }
        activity.drawerLayout.closeDrawer(activity.navigationView);
        return true;
    }
}
