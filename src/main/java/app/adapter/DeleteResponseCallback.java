/*
 * Receives the reply to the delete request. On success it removes the item at the stored position
 * from the shared list, redraws the list, restores touch and asks a CartActivity host to recompute
 * its total. On an error status or a network failure it only restores touch and hides the loader.
 */
package app.adapter;

import android.view.View;
import android.view.WindowManager;

import com.teldevio.activities.CartActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteResponseCallback implements Callback<Object> {
    public final CartItemAdapter adapter;
    public final int position;

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (response.isSuccessful()) {
            // Removal is by index, so position must still point to the same item it pointed to
            // when the row was bound.
            this.adapter.items.remove(this.position);
            // notifyDataSetChanged rebinds every row, so each row's delete and map listeners are
            // rebuilt with current positions.
            this.adapter.notifyDataSetChanged();
            this.adapter.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (this.adapter.activity instanceof CartActivity) {
                ((CartActivity) this.adapter.activity).updateTotal();
            }
        } else {
            this.adapter.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if(this.adapter.activity instanceof CartActivity) {
                ((CartActivity) this.adapter.activity).loaderLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        this.adapter.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if(this.adapter.activity instanceof CartActivity) {
            ((CartActivity) this.adapter.activity).loaderLayout.setVisibility(View.GONE);
        }
    }

    public DeleteResponseCallback(CartItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
