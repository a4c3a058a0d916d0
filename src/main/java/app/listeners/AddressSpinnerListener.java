package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.teldevio.activities.CartActivity;

import java.util.ArrayList;

/**
 * Writes the chosen spinner entry into the cart's notes. addressList must be in the same order as
 * the spinner items.
 */
public class AddressSpinnerListener implements AdapterView.OnItemSelectedListener{
    public final CartActivity activity;
    public final ArrayList addressList;
    public AddressSpinnerListener(CartActivity activity, ArrayList addressList) {
        this.activity = activity;
        this.addressList = addressList;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // The cast requires every entry to be a String. Any other type throws ClassCastException
        // here.
        activity.notes = (String) addressList.get(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
