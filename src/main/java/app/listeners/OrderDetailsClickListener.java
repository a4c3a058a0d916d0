/*
 * On a click on an order row, builds and shows an expanded bottom sheet with that order's details.
 * These are the product list, delivery date and time, either a pickup notice with the vendor
 * address and a maps button or the customer's delivery address, the order number, formatted date
 * and time, the amount, and the status with a coloured dot. Every value is read from
 * ordersActivity.orders at the clicked position. The sheet's content view is set only after every
 * field is filled, and then the sheet is shown.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.R;
import com.teldevio.activities.OrdersActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import app.adapter.OrderProductAdapter;
import app.ui.listener.ViewClickListener;
import app.util.text.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class OrderDetailsClickListener implements ViewClickListener {
    public final OrdersActivity ordersActivity;

    public OrderDetailsClickListener(OrdersActivity ordersActivity) {
        this.ordersActivity = ordersActivity;
    }

    @Override
    public final void onViewClick(final int position, View view) {
        // A new dialog is built on each click, so every click shows a fresh sheet.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ordersActivity, R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(ordersActivity.getApplicationContext())
                .inflate(
                        R.layout.bottom_order_details,
                        ordersActivity.findViewById(R.id.mcvBottomSheetContainer)
                );
        // The returned behavior skips the collapsed state, so the sheet moves straight between
        // expanded and hidden.
        Strings.setSheetState(bottomSheetDialog, BottomSheetBehavior.STATE_EXPANDED).setSkipCollapsed(true);
        TextView tvOrderId = bottomSheetView.findViewById(R.id.tvOrderId);
        TextView tvDateTime = bottomSheetView.findViewById(R.id.tvDateTime);
        TextView tvStatus = bottomSheetView.findViewById(R.id.tvStatus);
        TextView tvAmount = bottomSheetView.findViewById(R.id.tvAmount);
        ImageView ivStatusDot = bottomSheetView.findViewById(R.id.ivStatusDot);
        RecyclerView rv = bottomSheetView.findViewById(R.id.rvOrderProduct);
        TextView tvDeliveryDate = bottomSheetView.findViewById(R.id.tvDeliveryDate);
        TextView tvDeliveryTime = bottomSheetView.findViewById(R.id.tvDeliveryTime);
        TextView tvAddress = bottomSheetView.findViewById(R.id.tvAddress);
        TextView tvPickupAddress = bottomSheetView.findViewById(R.id.tvPickupAddress);
        MaterialButton mbtnPickupLocation = bottomSheetView.findViewById(R.id.mbtnPickupLocation);
        RelativeLayout rlDeliveryAddress = bottomSheetView.findViewById(R.id.rlDeliveryAddress);
        RelativeLayout rlPickupNotice = bottomSheetView.findViewById(R.id.rlPickupNotice);
        // The cast does not copy, so the adapter shows the order's own product list.
        OrderProductAdapter orderProductAdapter = new OrderProductAdapter(ordersActivity.getApplicationContext(), ordersActivity, (ArrayList) ordersActivity.orders.get(position).products);
        rv.setLayoutManager(new LinearLayoutManager(ordersActivity.getApplicationContext()));
        rv.setAdapter(orderProductAdapter);
        orderProductAdapter.notifyDataSetChanged();
        tvDeliveryDate.setText(ordersActivity.orders.get(position).deliveryDate);
        tvDeliveryTime.setText(ordersActivity.orders.get(position).deliveryTime);
        // pointExists records whether the order's pin code is among the vendor's delivery pin
        // codes; an empty list leaves it false.
        boolean pointExists = false;

        for(int i = 0; i < ordersActivity.orders.get(position).vendor.deliveryPinCodes.size(); i++) {
            // Matching is exact string equality, so a pin code with a stray space does not count
            // as served.
            if(ordersActivity.orders.get(position).vendor.deliveryPinCodes.get(i).pinCode.equals(ordersActivity.orders.get(position).pincode)) {
                pointExists = true;
            }
        }

        // Pickup is shown only when delivery is off and the pin code is not served. Example:
        // deliveryAvailable false but the order's pin code in the list still shows the delivery
        // address.
        if(!ordersActivity.orders.get(position).vendor.deliveryAvailable && !pointExists) {
            rlPickupNotice.setVisibility(View.VISIBLE);
            rlDeliveryAddress.setVisibility(View.GONE);
            tvPickupAddress.setText(
                    ordersActivity.orders.get(position).vendor.address + "\n" +
                        ordersActivity.orders.get(position).vendor.locality + "\n" +
                        ordersActivity.orders.get(position).vendor.city.name + "\n" +
                        ordersActivity.orders.get(position).vendor.state + "\n" +
                        ordersActivity.orders.get(position).vendor.pinCode);
            // The maps button gets the same position, so it navigates to this order's vendor.
            mbtnPickupLocation.setOnClickListener(new OpenMapsClickListener(ordersActivity, position));
        } else {
            rlPickupNotice.setVisibility(View.GONE);
            rlDeliveryAddress.setVisibility(View.VISIBLE);
            // Delivery lines in order: name, phone, address, pin code, then city and state.
            tvAddress.setText(
                    ordersActivity.orders.get(position).name + "\n" +
                    ordersActivity.orders.get(position).phone + "\n" +
                    ordersActivity.orders.get(position).address + "\n" +
                    ordersActivity.orders.get(position).pincode + "\n" +
                    ordersActivity.orders.get(position).city + ", " + ordersActivity.orders.get(position).state);
        }

        tvOrderId.setText("Order #" + ordersActivity.orders.get(position).orderNumber);
        // Each part stays null if its parse fails, and concatenation then prints "null", for
        // example "null 03:30 PM".
        String orderDate = null, orderTime = null;
        try {
            // substring needs at least ten characters; a shorter dateTime throws
            // StringIndexOutOfBoundsException, which the ParseException handler does not catch.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(ordersActivity.orders.get(position).dateTime.substring(0, 10));
            // Output is day, short month name and year, in the default locale.
            orderDate = new SimpleDateFormat("dd MMM yyyy").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // Characters 11 to 18 are read as 24-hour time; for example, 15:30:00 is shown as
            // 03:30 PM in an English locale.
            Date time = new SimpleDateFormat("HH:mm:ss").parse(ordersActivity.orders.get(position).dateTime.substring(11, 19));
            orderTime = new SimpleDateFormat("hh:mm a").format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvDateTime.setText(orderDate + " " + orderTime);
        tvAmount.setText("₹" + ordersActivity.orders.get(position).amount);
        // Pending and cancelled give a red dot, and accepted and delivered give green. Any other
        // status keeps the layout's default tint. The comparison is case-sensitive, so "Pending"
        // falls to the default.
        if(!ordersActivity.orders.get(position).status.equals("pending")) {
            if(!ordersActivity.orders.get(position).status.equals("accepted")) {
                if(ordersActivity.orders.get(position).status.equals("cancelled")) {
                    ivStatusDot.setBackgroundTintList(ordersActivity.getColorStateList(R.color.red));
                } else if (ordersActivity.orders.get(position).status.equals("delivered")) {
                    ivStatusDot.setBackgroundTintList(ordersActivity.getColorStateList(R.color.green));
                }
            } else {
                ivStatusDot.setBackgroundTintList(ordersActivity.getColorStateList(R.color.green));
            }
        } else {
            ivStatusDot.setBackgroundTintList(ordersActivity.getColorStateList(R.color.red));
        }
        // toUpperCase uses the default locale.
        tvStatus.setText(ordersActivity.orders.get(position).status.toUpperCase());

        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();
    }

}
