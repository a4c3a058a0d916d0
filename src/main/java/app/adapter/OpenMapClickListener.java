package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Starts navigation to the product's pickup address through the google.navigation URI scheme.
 */
public final class OpenMapClickListener implements View.OnClickListener {
    public final CartItemAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        CartItemAdapter adapter = this.adapter;
        int position = this.position;

        Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("google.navigation:q="+adapter.items.get(position).product.vendor.address));
        // startActivity throws ActivityNotFoundException if no installed app handles this URI.
        adapter.activity.startActivity(mapIntent);
    }

    public OpenMapClickListener(CartItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
