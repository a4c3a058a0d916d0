/*
 * Starts navigation to the vendor address of one cart item, using a google.navigation URI with the
 * address encoded as the query.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public final class OpenMapClickListener implements View.OnClickListener {
    public final CartItemAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("google.navigation:q="+Uri.encode(adapter.items.get(position).product.vendor.address)));
        // With no installed app that handles this URI, the user is told so.
        try {
            adapter.activity.startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            Toasty.warning(adapter.activity.getApplicationContext(), "No map app found, please install one to continue", Toast.LENGTH_SHORT).show();
        }
    }

    public OpenMapClickListener(CartItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
