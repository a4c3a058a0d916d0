/*
 * Starts the deletion of one cart row by blocking touches on the activity window, showing the cart
 * loader and opening a Yes/No dialog. Yes hands off to DeleteConfirmListener. No or cancelling
 * goes to listeners that lift the block again.
 */
package app.adapter;

import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.teldevio.activities.CartActivity;

public final class DeleteItemClickListener implements View.OnClickListener {
    public final CartItemAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View v) {
        // block touches on the window while the delete dialog and request are pending
        adapter.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if(this.adapter.activity instanceof CartActivity) {
            ((CartActivity) this.adapter.activity).loaderLayout.setVisibility(View.VISIBLE);
        }
        // The dialog is built on the activity rather than an application context, because a dialog
        // needs an activity window to attach to.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setMessage("Are you sure you want to delete this item?");
        // Cancelable, so a back press ends the dialog through DeleteDismissListener, which lifts
        // the touch block.
        builder.setCancelable(true);
        builder.setOnCancelListener(new DeleteDismissListener(adapter));
        builder.setPositiveButton("Yes", new DeleteConfirmListener(adapter, position));
        builder.setNegativeButton("No", new DeleteCancelListener(adapter));

        builder.create().show();
    }

    public DeleteItemClickListener(CartItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
