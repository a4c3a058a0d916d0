/*
 * Runs when the delete dialog is cancelled, either by a back press or by the No button's cancel().
 * It undoes the delete tap's setup: the window takes touches again and the cart loader is hidden.
 */
package app.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.teldevio.activities.CartActivity;

public final class DeleteDismissListener implements DialogInterface.OnCancelListener {
    public final CartItemAdapter adapter;

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.adapter.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if(this.adapter.activity instanceof CartActivity) {
            ((CartActivity) this.adapter.activity).loaderLayout.setVisibility(View.GONE);
        }
    }

    public DeleteDismissListener(CartItemAdapter adapter) {
        this.adapter = adapter;
    }
}
