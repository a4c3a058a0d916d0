package app.listeners;

import app.model.Cart;

import com.teldevio.activities.CartActivity;

public class CartFetchCallback implements w.f_2<Cart> {

    public final CartActivity cartActivity;

    public CartFetchCallback(CartActivity activity) {
        this.cartActivity = activity;
    }

    @Override
    public void a(w.d<Cart> call, w.a0<Cart> response) {
        if (response.b()) {
            if (response.b != null) {
                this.cartActivity.cartItems.clear();
                this.cartActivity.cartItems.addAll(response.b.products);
                this.cartActivity.cartAdapter.a_4.b();
            }
        }
        this.cartActivity.updateTotal();
    }

    @Override
    public void b(w.d<Cart> call, Throwable t) {
        this.cartActivity.updateTotal();
    }
}
