/*
 * Negative button for the "Enable GPS" dialog built in MainProductsCallback; it only cancels the
 * dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.teldevio.activities.MainActivity;

public class GpsCancelListener implements DialogInterface.OnClickListener {
    public GpsCancelListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
