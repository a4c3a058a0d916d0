package app.listeners;

import android.view.View;

import com.teldevio.activities.CartActivity;

import java.util.ArrayList;

public final class CartRetryClickListener implements View.OnClickListener {
    public final CartActivity.OrderCallback adapter;
    public final ArrayList items;

    public CartRetryClickListener(CartActivity.OrderCallback adapter, ArrayList items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        CartActivity.OrderCallback adapter = this.adapter;
        ArrayList items = this.items;

        adapter.cartActivity.loaderLayout.setVisibility(View.VISIBLE);
        adapter.cartActivity.getWindow().setFlags(16, 16);
        adapter.cartActivity.placeOrder(items);
    }
}
