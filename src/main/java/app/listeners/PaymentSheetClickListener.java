/*
 * Starts a payment from the payment-choice sheet. It blocks touches on the activity's window and
 * shows its loader. It then gives the activity a fresh order id, closes the sheet and calls the
 * activity's payment start method.
 */
package app.listeners;

import android.view.View;
import android.view.WindowManager;

import com.teldevio.activities.CartActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util.AppUtils;

public final class PaymentSheetClickListener implements View.OnClickListener {

    public final CartActivity activity;
    public final BottomSheetDialog bottomSheet;

    public PaymentSheetClickListener(CartActivity activity, BottomSheetDialog bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View v) {
        // lock screen and show progress view for payment
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        activity.loaderLayout.setVisibility(View.VISIBLE);

        // The id is set before the payment call, so it is in place when that call runs.
        activity.orderId = AppUtils.newOrderId();      // generate order id
        // The sheet is dismissed before the payment starts, so it is gone while the loader shows.
        bottomSheet.dismiss();
        activity.startPaytmPayment();
    }
}
