package app.listeners;

import android.view.View;

import com.teldevio.activities.CartActivity;

public final class CartProgressClickListenerAlt implements View.OnClickListener {
    public final CartActivity.PaymentCallback owner;

    public CartProgressClickListenerAlt(final CartActivity.PaymentCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        final CartActivity.PaymentCallback callback = this.owner;
        callback.cartActivity.loaderLayout.setVisibility(View.VISIBLE);
        callback.cartActivity.getWindow().setFlags(16, 16);
        callback.cartActivity.startPaytmPayment();
    }
}
