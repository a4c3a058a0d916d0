/*
 * Resends the stored items to the cart activity's placeOrder when tapped, first showing the loader
 * and making the window ignore touches so the user waits for the new attempt.
 */
package app.listeners;

import android.view.View;
import android.view.WindowManager;

import com.teldevio.activities.CartActivity;

import java.util.ArrayList;

public final class CartRetryClickListener implements View.OnClickListener {
    public final CartActivity.OrderCallback callback;
    public final ArrayList items;

    public CartRetryClickListener(CartActivity.OrderCallback callback, ArrayList items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        callback.cartActivity.loaderLayout.setVisibility(View.VISIBLE);
        // Setting both the flags and the mask to FLAG_NOT_TOUCHABLE turns on only that flag and
        // leaves the window's other flags as they are.
        callback.cartActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        callback.cartActivity.placeOrder(items);
    }
}
