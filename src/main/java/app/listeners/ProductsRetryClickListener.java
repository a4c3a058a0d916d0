/*
 * Hands RETRY back to ProductsActivity.loadProducts without changing any page state, so the
 * activity asks again for whatever page it already holds.
 */
package app.listeners;

import android.view.View;

import com.teldevio.activities.ProductsActivity;

/**
 * RETRY on a failed product page: asks for the same page again.
 */
public final class ProductsRetryClickListener implements View.OnClickListener {

    public final ProductsActivity activity;

    public ProductsRetryClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.loadProducts();
    }
}
