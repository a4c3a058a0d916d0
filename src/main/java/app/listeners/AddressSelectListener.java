/*
 * Applies the address tapped in the list. It stores the address as the activity's selected address
 * and gives its pin code to the cart adapter before redrawing the cart. It then shows the address
 * and closes the list sheet.
 */
package app.listeners;

import android.view.View;

import app.ui.listener.ViewClickListener;

import com.teldevio.activities.CartActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class AddressSelectListener implements ViewClickListener {

    public final CartActivity activity;
    public final BottomSheetDialog bottomSheet;

    public AddressSelectListener(CartActivity activity, BottomSheetDialog bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onViewClick(int position, View view) {
        // position indexes activity.addressList, so the list must still match what the adapter
        // shows; the same entry is read again on each later line.
        activity.selectedAddress = activity.addressList.get(position);
        activity.cartAdapter.userPinCode = activity.addressList.get(position).pincode;
        activity.cartAdapter.notifyDataSetChanged();
        // The lines shown are address line, state, city, pin code and phone, in that order.
        activity.addressText.setText(activity.addressList.get(position).addressLine + "\n" + activity.addressList.get(position).state + "\n" + activity.addressList.get(position).city + "\n" + activity.addressList.get(position).pincode + "\n" + activity.addressList.get(position).phoneNumber);
        bottomSheet.dismiss();
    }
}
