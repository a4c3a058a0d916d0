/*
 * Routes a Buy now tap into the shared add-to-cart path with move set to true, so the cart opens
 * once the item is added.
 */
package app.listeners;

import android.view.View;

import com.teldevio.activities.ProductDetailsActivity;

/**
 * The details screen's Buy now button: adds the product as Add to cart does, then opens the cart.
 */
public final class BuyNowClickListener implements View.OnClickListener {
    public final ProductDetailsActivity activity;

    public BuyNowClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CartClickListener.addToCart(activity, true);
    }
}
