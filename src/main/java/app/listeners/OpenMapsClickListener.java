package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teldevio.activities.OrdersActivity;

public final class OpenMapsClickListener implements View.OnClickListener {
    public final OrdersActivity ordersActivity;
    public final int position;

    /**
     * position is fixed at construction, so orders must still hold that index when the button is
     * clicked.
     */
    public OpenMapsClickListener(OrdersActivity ordersActivity, int position) {
        this.ordersActivity = ordersActivity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Opens a navigation intent whose query is the store's address as plain text.
        ordersActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + ordersActivity.orders.get(position).vendor.address)));
    }

}
