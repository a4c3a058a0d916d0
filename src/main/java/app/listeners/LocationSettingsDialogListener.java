/*
 * Dialog button listener that opens the system location settings screen from the cart activity,
 * ignoring which button was clicked.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.teldevio.activities.CartActivity;

public class LocationSettingsDialogListener implements DialogInterface.OnClickListener {

    public final CartActivity activity;

    public LocationSettingsDialogListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No result is requested, so the cart activity simply resumes when the user comes back.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

}
