package app.adapter;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.teldevio.activities.CartActivity;

/**
 * Opens the delete confirmation for the cart row at position. Position is the row index captured
 * when the row was bound.
 */
public final class DeleteItemClickListener implements View.OnClickListener {
    public final CartItemAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View v) {
        CartItemAdapter adapter = this.adapter;
        int position = this.position;

        // block touches on the window while the delete dialog and request are pending
        adapter.activity.getWindow().setFlags(16, 16);
        // Only CartActivity has a loader to show. Other hosts get only the touch block.
        if(this.adapter.activity instanceof CartActivity) {
            ((CartActivity) this.adapter.activity).loaderLayout.setVisibility(View.VISIBLE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setMessage("Are you sure you want to delete this item?");
        builder.setCancelable(true);
        // The three listeners each clear the touch flag again. Without them the window would stay
        // untouchable after the dialog closes.
        builder.setOnCancelListener(new DeleteDismissListener(adapter));
        DialogInterface.OnClickListener confirmListener = new DeleteConfirmListener(adapter, position);
        builder.setPositiveButton("Yes", confirmListener);
        DialogInterface.OnClickListener cancelListener = new DeleteCancelListener(adapter);
        builder.setNegativeButton("No", cancelListener);

        builder.create().show();
    }

    public DeleteItemClickListener(CartItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
