/*
 * Opens the main screen's city bottom sheet on every click; it keeps no state except the activity.
 */
package app.listeners;

import android.view.View;

import com.teldevio.activities.MainActivity;

public final class MainActionClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showCityBottomSheet();
    }
}
