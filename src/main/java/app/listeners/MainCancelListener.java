/*
 * Dialog button handler that only cancels its dialog; the shared static instance serves every
 * dialog it is attached to.
 */
package app.listeners;

import android.content.DialogInterface;

public final class MainCancelListener implements DialogInterface.OnClickListener {
    public static final MainCancelListener instance = new MainCancelListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
