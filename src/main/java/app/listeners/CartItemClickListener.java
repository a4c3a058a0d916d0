package app.listeners;

import android.view.View;

import com.teldevio.activities.CartActivity;

import app.ui.listener.ViewClickListener;

public final class CartItemClickListener implements ViewClickListener {
    public final CartActivity cartActivity;

    public CartItemClickListener(final CartActivity cartActivity) {
        this.cartActivity = cartActivity;
    }

    @Override
    public final void onViewClick(final int position, final View view) {
        // Throws if position is outside secondaryItems or if the item's discountType is null.
        String type = cartActivity.secondaryItems.get(position).promoType;
        if (type.equals("percent")) {

        }
    }
}
