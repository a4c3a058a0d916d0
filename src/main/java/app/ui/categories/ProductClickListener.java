/*
 * Maps the tapped position into HomeFragment's recommendedItems and opens the details screen with
 * that product. The item is read at tap time, so the adapter must display that same list.
 */
package app.ui.categories;

import android.content.Intent;
import android.view.View;

import com.teldevio.activities.ProductDetailsActivity;

import app.ui.listener.ViewClickListener;

/**
 * Opens the details of the tapped recommended product, passed as the "product_model" extra.
 */
public final class ProductClickListener implements ViewClickListener {
    public final HomeFragment homeFragment;

    public ProductClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onViewClick(final int position, final View view) {
        Intent intent = new Intent(homeFragment.getContext(), ProductDetailsActivity.class);
        // putExtra compiles here only because the product type is Parcelable or Serializable.
        intent.putExtra("product_model", homeFragment.recommendedItems.get(position));
        homeFragment.startActivity(intent);
    }
}
