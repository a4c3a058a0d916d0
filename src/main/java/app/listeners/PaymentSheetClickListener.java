package app.listeners;

import android.view.View;

import com.teldevio.activities.CartActivity;

public final class PaymentSheetClickListener implements View.OnClickListener {

    public final CartActivity activity;
    public final i.e.a.d.s.d bottomSheet;

    public PaymentSheetClickListener(CartActivity activity, i.e.a.d.s.d bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View v) {
        CartActivity activity = this.activity;
        i.e.a.d.s.d bottomSheet = this.bottomSheet;

        // lock screen and show progress view for payment
        activity.getWindow().setFlags(16, 16);
        activity.loaderLayout.setVisibility(0);

        activity.orderId = h.a0.a.I();      // generate order id
        bottomSheet.dismiss();
        activity.startPaytmPayment();
    }
}
