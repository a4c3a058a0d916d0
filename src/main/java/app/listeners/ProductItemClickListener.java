/*
 * Opens the details screen for the tapped product row and passes that item of the activity's
 * products list as the "product_model" extra. position must be a valid index into products, or get
 * throws.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.teldevio.activities.ProductDetailsActivity;
import com.teldevio.activities.ProductsActivity;

import app.ui.listener.ViewClickListener;

public final class ProductItemClickListener implements ViewClickListener {
    public final ProductsActivity activity;

    public ProductItemClickListener(final ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(final int position, final View view) {
        Intent intent = new Intent(activity.getApplicationContext(), ProductDetailsActivity.class);
        intent.putExtra("product_model", activity.products.get(position));
        activity.startActivity(intent);
    }
}
