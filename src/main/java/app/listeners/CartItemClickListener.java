/*
 * Applies the promo code tapped in the cart's promo sheet: checks the minimum order, works out the
 * discount, rewrites the cart's total and coupon code, and closes the sheet.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.teldevio.activities.CartActivity;

import app.model.PromoCode;
import app.ui.listener.ViewClickListener;
import app.util.text.Strings;

import es.dmoral.toasty.Toasty;

public final class CartItemClickListener implements ViewClickListener {
    public final CartActivity activity;
    public final BottomSheetDialog sheet;

    public CartItemClickListener(final CartActivity activity, final BottomSheetDialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public final void onViewClick(final int position, final View view) {
        // Throws if position is outside promoCodes or if the item's promoType is null.
        PromoCode promo = activity.promoCodes.get(position);
        String type = promo.promoType;
        // Below the minimum order amount only a toast shows; the total, the coupon and the sheet
        // stay as they were.
        if (activity.subtotal < promo.minimumOrderAmount) {
            Toasty.warning(activity.getApplicationContext(), "Min Order Amount Rs. " + promo.minimumOrderAmount, Toast.LENGTH_SHORT).show();
            return;
        }
        double discount = promo.discount;
        // Only the type "percent" is a share of the subtotal, capped at uptoAmount; every other
        // type takes discount as a flat amount. For a subtotal of 800, a discount of 10 and an
        // uptoAmount of 50, 10% is 80, which is capped to 50, giving a total of 750.
        if (type.equals("percent")) {
            discount = Math.min((activity.subtotal * promo.discount) / 100.0, promo.uptoAmount);
        }
        // The wallet and a code share couponCode, so the wallet's discount goes first
        activity.useWalletCheckBox.setChecked(false);
        activity.totalAmount = activity.subtotal - discount;
        activity.grandTotalText.setText(Strings.newBuilder("₹").append(activity.totalAmount).toString());
        activity.couponCode = promo.code;
        activity.grandTotalLayout.setVisibility(View.VISIBLE);
        sheet.dismiss();
    }
}
