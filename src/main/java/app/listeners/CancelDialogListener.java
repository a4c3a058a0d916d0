/*
 * Dialog button listener that only cancels the dialog; the activity passed to it is not kept.
 */
package app.listeners;

import android.content.DialogInterface;

import com.teldevio.activities.CartActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(CartActivity activity) { }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
