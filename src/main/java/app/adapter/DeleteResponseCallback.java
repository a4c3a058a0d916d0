package app.adapter;

import android.view.View;

import com.teldevio.activities.CartActivity;

import w.a0;

/**
 * Handles the result of the delete request for the item at position.
 */
public class DeleteResponseCallback implements w.f_2<Object> {
    public final CartItemAdapter adapter;
    public final int position;

    @Override
    public void a(w.d<Object> call, a0<Object> response) {
        if (response.b()) {
            // Removes the item by the index captured at bind time, then refreshes the list and
            // updates the cart total.
            this.adapter.items.remove(this.position);
            this.adapter.a_4.b();
            this.adapter.activity.getWindow().clearFlags(16);
            if (this.adapter.activity instanceof CartActivity) {
                ((CartActivity) this.adapter.activity).updateTotal();
            }
        } else {
            // On an unsuccessful response the item stays in the list. Only the touch block and
            // loader are reset.
            this.adapter.activity.getWindow().clearFlags(16);
            if(this.adapter.activity instanceof CartActivity) {
                ((CartActivity) this.adapter.activity).loaderLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void b(w.d<Object> call, Throwable t) {
        // A failed request leaves the cart unchanged and resets the screen the same way.
        this.adapter.activity.getWindow().clearFlags(16);
        if(this.adapter.activity instanceof CartActivity) {
            ((CartActivity) this.adapter.activity).loaderLayout.setVisibility(View.GONE);
        }
    }

    public DeleteResponseCallback(CartItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
