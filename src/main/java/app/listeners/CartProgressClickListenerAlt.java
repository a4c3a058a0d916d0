/*
 * Runs the same three steps as CartProgressClickListener on click: shows the cart's loader, sets
 * FLAG_NOT_TOUCHABLE so the window ignores touches, then starts the payment through the callback's
 * cartActivity.
 */
package app.listeners;

import android.view.View;
import android.view.WindowManager;

import com.teldevio.activities.CartActivity;

public final class CartProgressClickListenerAlt implements View.OnClickListener {
    public final CartActivity.PaymentCallback callback;

    public CartProgressClickListenerAlt(final CartActivity.PaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(final View v) {
        callback.cartActivity.loaderLayout.setVisibility(View.VISIBLE);
        callback.cartActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        callback.cartActivity.startPaytmPayment();
    }
}
