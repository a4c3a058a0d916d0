/*
 * Click listener that starts navigation to the vendor address of the order at a fixed position in
 * the orders activity's list.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.teldevio.activities.OrdersActivity;

import es.dmoral.toasty.Toasty;

public final class OpenMapsClickListener implements View.OnClickListener {
    public final OrdersActivity ordersActivity;
    /**
     * Index into ordersActivity.orders fixed at construction. If the list is replaced or reordered
     * later, the click reads whatever order is then at this index.
     */
    public final int position;

    public OpenMapsClickListener(OrdersActivity ordersActivity, int position) {
        this.ordersActivity = ordersActivity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Opens a navigation intent whose query is the store's address, encoded; with no app for
        // it, the user is told so.
        try {
            ordersActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + Uri.encode(ordersActivity.orders.get(position).vendor.address))));
        } catch (ActivityNotFoundException e) {
            // Only a missing handler app is caught and reported; any other exception from the
            // intent propagates.
            Toasty.warning(ordersActivity.getApplicationContext(), "No map app found, please install one to continue", Toast.LENGTH_SHORT).show();
        }
    }

}
