package app.listeners;

import android.view.View;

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
        CartActivity activity = this.activity;
        BottomSheetDialog bottomSheet = this.bottomSheet;

        // lock screen and show progress view for payment
        activity.getWindow().setFlags(16, 16);
        activity.loaderLayout.setVisibility(0);

        activity.orderId = AppUtils.newOrderId();      // generate order id
        bottomSheet.dismiss();
        activity.startPaytmPayment();
    }
}
