/*
 * Fills pin code, state and city on the address form from the device location. If the GPS provider
 * is off, it asks the user to enable it in a dialog instead and fills nothing. Yes goes to
 * LocationSettingsDialogListener and No just cancels. With GPS on, the activity's
 * fillAddressFromLocation writes the three fields.
 */
package app.listeners;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.teldevio.activities.CartActivity;
import com.google.android.material.textfield.TextInputLayout;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

public final class GpsCheckClickListener implements View.OnClickListener {

    public final CartActivity activity;
    public final TextInputLayout pinCodeLayout, stateLayout, cityLayout;

    public GpsCheckClickListener(CartActivity activity, TextInputLayout pinCodeLayout, TextInputLayout stateLayout, TextInputLayout cityLayout) {
        this.activity = activity;
        this.pinCodeLayout = pinCodeLayout;
        this.stateLayout = stateLayout;
        this.cityLayout = cityLayout;
    }

    @Override
    public final void onClick(View v) {
        // The location manager is stored on the activity, so it is shared there and is set again
        // on each click.
        activity.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        if(!activity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);

            alert.setMessage("Enable GPS");

            // The back key and outside taps do not close it, so only the two buttons can.
            alert.setCancelable(false);

            // Setting Positive "Yes" Button
            alert.setPositiveButton("Yes", new LocationSettingsDialogListener(activity));
            // Setting Negative "NO" Button
            alert.setNegativeButton("No", new CancelDialogListener(activity));

            alert.create().show();
        }else{
            try {
                // Only this branch reads the location; the dialog branch returns without touching
                // the fields.
                activity.fillAddressFromLocation(pinCodeLayout, stateLayout, cityLayout);
            } catch (IOException e) {
                // An IOException is printed and the user is told; the fields stay as they were.
                e.printStackTrace();
                Toasty.error(activity.getApplicationContext(), "Unable to find location", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
