package app.listeners;

import android.view.View;

import com.teldevio.activities.CartActivity;

public final class CartProgressClickListener implements View.OnClickListener {
    public final CartActivity.PaymentCallback owner;

    public CartProgressClickListener(final CartActivity.PaymentCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        final CartActivity.PaymentCallback callback = this.owner;
        // Flag 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, so the window ignores touches
        // while the loader shows and the Paytm payment starts.
        callback.cartActivity.loaderLayout.setVisibility(View.VISIBLE);
        callback.cartActivity.getWindow().setFlags(16, 16);
        callback.cartActivity.startPaytmPayment();
    }
}
