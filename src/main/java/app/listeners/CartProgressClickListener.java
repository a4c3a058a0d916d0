/*
 * Starts the cart's payment on click: shows the loader, blocks touches on the window, then starts
 * the payment, reaching the cart activity through the callback's cartActivity field.
 */
package app.listeners;

import android.view.View;
import android.view.WindowManager;

import com.teldevio.activities.CartActivity;

public final class CartProgressClickListener implements View.OnClickListener {
    public final CartActivity.PaymentCallback callback;

    public CartProgressClickListener(final CartActivity.PaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(final View v) {
        // With FLAG_NOT_TOUCHABLE the window ignores touches
        // while the loader shows and the Paytm payment starts.
        callback.cartActivity.loaderLayout.setVisibility(View.VISIBLE);
        callback.cartActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // This listener never clears FLAG_NOT_TOUCHABLE.
        callback.cartActivity.startPaytmPayment();
    }
}
