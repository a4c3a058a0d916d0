package app.listeners;

import android.view.View;

import app.ui.listener.ViewClickListener;

import com.teldevio.activities.CartActivity;

/**
 * Applies the clicked saved address to the cart and closes the sheet that listed it.
 */
public final class AddressSelectListener implements ViewClickListener {

    public final CartActivity activity;
    public final i.e.a.d.s.d bottomSheet;

    public AddressSelectListener(CartActivity activity, i.e.a.d.s.d bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onViewClick(int position, View view) {
        CartActivity activity = this.activity;
        i.e.a.d.s.d bottomSheet = this.bottomSheet;

        // position must be a valid index into addressList, or get throws
        // IndexOutOfBoundsException.
        activity.selectedAddress = activity.addressList.get(position);
        activity.cartAdapter.pinCode = activity.addressList.get(position).pinCode;
        activity.cartAdapter.a_4.b();
        // Shown as five lines in this order: address, state, city, pin code, phone.
        activity.addressText.setText(activity.addressList.get(position).address + "\n" + activity.addressList.get(position).state + "\n" + activity.addressList.get(position).city + "\n" + activity.addressList.get(position).pinCode + "\n" + activity.addressList.get(position).phone);
        bottomSheet.dismiss();
    }
}
