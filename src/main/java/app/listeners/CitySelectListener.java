/*
 * Handles a tap on a city row: stores that city's name as the "selected_city" preference, shows it
 * as the activity's selected city and location text, and dismisses the city sheet.
 */
package app.listeners;

import android.preference.PreferenceManager;
import android.view.View;

import com.teldevio.activities.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.listener.ViewClickListener;

public final class CitySelectListener implements ViewClickListener {
    public final MainActivity activity;
    public final BottomSheetDialog sheet;

    public CitySelectListener(final MainActivity activity, final BottomSheetDialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public final void onViewClick(final int position, final View view) {
        // cities.get(position) throws when position is outside the list. apply updates the
        // in-memory preferences at once, so the read below already returns the new name.
        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                .edit().putString("selected_city", activity.cities.get(position).name).apply();
        if (activity.cities.size() > 0) {
            final String city = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                    .getString("selected_city", "");
            activity.selectedCity = city;
            activity.locationText.setText(city);
        }
        sheet.dismiss();
    }
}
