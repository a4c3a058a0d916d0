package app.listeners;

import android.content.Context;
import android.location.LocationManager;

import androidx.appcompat.app.AlertController;

import com.teldevio.activities.MainActivity;

import app.model.Category;

import java.util.List;

/**
 * Fills the activity's city list from the response, then shows the saved city or starts finding
 * the location.
 */
public class MainProductsCallback implements w.f_2<List<Category>> {
    public final MainActivity activity;

    public MainProductsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(w.d<List<Category>> call, w.a0<List<Category>> response) {
        if (response.b()) {
            if (response.b != null) {
                // Clears and refills the existing list rather than replacing it, so the adapter
                // keeps working on the same list.
                activity.cities.clear();
                activity.cities.addAll(response.b);
                activity.cityAdapter.a_4.b();

                // With no saved city, asks the user to enable GPS if it is off, or else fetches
                // the current location.
                if (activity.selectedCity.trim().isEmpty()) {
                    activity.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

                    if (!activity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        h.b.k.d.a builder = new h.b.k.d.a(activity);
                        AlertController.b params = builder.a;
                        params.f = "Enable GPS";
                        params.k = false;
                        params.g = "Yes";
                        // Yes opens the location settings; No only cancels the dialog.
                        params.h = new LocationSettingsListener(activity);
                        params.i = "No";
                        params.j = new GpsCancelListener(activity);
                        builder.a().show();
                    } else {
                        activity.fetchCurrentLocation();
                    }
                } else {
                    activity.locationText.setText(activity.selectedCity);
                }
            }
        }
    }

    /**
     * Failures are ignored, so the city list stays as it was.
     */
    @Override
    public void b(w.d<List<Category>> call, Throwable t) {

    }
}
