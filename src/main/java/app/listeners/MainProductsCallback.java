/*
 * Receives the category list from a Retrofit call and loads it into the main activity's cities
 * list, then settles which location is shown. A saved city is displayed as it is; with no saved
 * city, it checks GPS and either asks the user to enable it or fetches the current location.
 */
package app.listeners;

import android.content.Context;
import android.location.LocationManager;

import androidx.appcompat.app.AlertDialog;

import com.teldevio.activities.MainActivity;

import app.model.Category;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainProductsCallback implements Callback<List<Category>> {
    public final MainActivity activity;

    public MainProductsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
        // A failed status or a null body leaves the list and the location text untouched.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // Clearing first makes each response replace the list's contents instead of adding
                // to them; the list object itself stays the one the adapter is notified about.
                activity.cities.clear();
                activity.cities.addAll(response.body());
                activity.cityAdapter.notifyDataSetChanged();

                // selectedCity must be non-null here; a value made only of whitespace counts as no
                // saved city.
                if (activity.selectedCity.trim().isEmpty()) {
                    activity.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

                    if (!activity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("Enable GPS");
                        // The dialog is not cancelable, so it closes only through its Yes or No
                        // button.
                        builder.setCancelable(false);
                        builder.setPositiveButton("Yes", new LocationSettingsListener(activity));
                        builder.setNegativeButton("No", new GpsCancelListener(activity));
                        builder.create().show();
                    } else {
                        activity.fetchCurrentLocation();
                    }
                } else {
                    activity.locationText.setText(activity.selectedCity);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<List<Category>> call, Throwable t) {

    }
}
