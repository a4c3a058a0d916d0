/*
 * Handles the No button of the delete confirm dialog. It lets the window take touches again, hides
 * the cart loader when the host is a CartActivity, and closes the dialog.
 */
package app.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.teldevio.activities.CartActivity;

public final class DeleteCancelListener implements DialogInterface.OnClickListener {
    public final CartItemAdapter adapter;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.adapter.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if(this.adapter.activity instanceof CartActivity) {
            ((CartActivity) this.adapter.activity).loaderLayout.setVisibility(View.GONE);
        }
        // cancel() also runs the dialog's cancel listener, which repeats the same unblocking.
        // Clearing the flag and hiding the loader twice has the same result as doing it once.
        dialog.cancel();
    }

    public DeleteCancelListener(CartItemAdapter adapter) {
        this.adapter = adapter;
    }
}
