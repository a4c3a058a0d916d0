package app.listeners;

import android.view.View;

import com.teldevio.activities.CartActivity;

import java.util.ArrayList;

public final class CartRefreshClickListener implements View.OnClickListener {

    public final CartActivity.OrderCallback adapter;
    public final ArrayList items;

    public CartRefreshClickListener(CartActivity.OrderCallback adapter, ArrayList items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        CartActivity.OrderCallback act = this.adapter;
        ArrayList items = this.items;
        act.cartActivity.loaderLayout.setVisibility(View.VISIBLE);
        act.cartActivity.getWindow().setFlags(16, 16);
        act.cartActivity.placeOrder(items);
    }
}
