/*
 * Handles the Retrofit reply to the cart request. A successful reply with a body replaces the
 * activity's cartItems with the returned products and refreshes the adapter. Every outcome then
 * asks the activity to recompute its total: success, empty body, HTTP error or network failure.
 */
package app.listeners;

import app.model.Cart;

import com.teldevio.activities.CartActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartFetchCallback implements Callback<Cart> {

    public final CartActivity cartActivity;

    public CartFetchCallback(CartActivity activity) {
        this.cartActivity = activity;
    }

    @Override
    public void onResponse(Call<Cart> call, Response<Cart> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // Clearing before addAll keeps the shared list from holding old and new items
                // together, and the adapter is told only once the list is complete.
                this.cartActivity.cartItems.clear();
                this.cartActivity.cartItems.addAll(response.body().products);
                this.cartActivity.cartAdapter.notifyDataSetChanged();
            }
        }
        this.cartActivity.updateTotal();
    }

    @Override
    public void onFailure(Call<Cart> call, Throwable t) {
        this.cartActivity.updateTotal();
    }
}
