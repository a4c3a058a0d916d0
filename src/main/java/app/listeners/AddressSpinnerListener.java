package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.teldevio.activities.CartActivity;

import java.util.ArrayList;

/**
 * Writes the chosen spinner entry into the cart's deliveryTime. timeSlots must be in the same order as
 * the spinner items.
 */
public class AddressSpinnerListener implements AdapterView.OnItemSelectedListener{
    public final CartActivity activity;
    public final ArrayList timeSlots;
    public AddressSpinnerListener(CartActivity activity, ArrayList timeSlots) {
        this.activity = activity;
        this.timeSlots = timeSlots;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // The cast requires every entry to be a String. Any other type throws ClassCastException
        // here.
        activity.deliveryTime = (String) timeSlots.get(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
