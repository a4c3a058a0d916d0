/*
 * Applies or removes a wallet deduction of 10% of the cart subtotal when the wallet checkbox
 * changes. Checking succeeds only if the user's wallet balance covers that 10%; it then shows the
 * deduction and the reduced grand total, sets totalAmount and sets couponCode to "True", which
 * later goes into each order. Unchecking, or failing the balance test, puts totalAmount back to
 * the subtotal and clears couponCode.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.teldevio.activities.CartActivity;

import app.util.text.Strings;

import es.dmoral.toasty.Toasty;

public final class WalletToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final CartLoadCallback callback;

    public WalletToggleListener(CartLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            double balance = callback.cartActivity.user.wallet;
            CartActivity activity = callback.cartActivity;
            double subtotal = activity.subtotal;
            // The wallet covers 10% of the subtotal when the balance allows it
            if (balance >= (10.0 * subtotal) / 100.0) {
                activity.walletText.setText(Strings.newBuilder("-₹").append((10.0 * subtotal) / 100.0).toString());
                activity.grandTotalText.setText(Strings.newBuilder("₹").append(subtotal - ((((activity.subtotal * 10.0) / 100.0)))).toString());
                activity.totalAmount = activity.subtotal - ((activity.subtotal * 10.0) / 100.0);
                activity.couponCode = "True";
                activity.grandTotalLayout.setVisibility(View.VISIBLE);
                activity.walletDiscountLayout.setVisibility(View.VISIBLE);
            } else {
                activity.totalAmount = activity.subtotal;
                activity.couponCode = null;
                Toasty.warning(activity.getApplicationContext(), "Insufficient balance", Toast.LENGTH_SHORT).show();
                // Unchecking in code makes the box consistent with the rejected discount;
                // totalAmount and couponCode are already reset above.
                activity.useWalletCheckBox.setChecked(false);
            }
        } else {
            CartActivity activity = callback.cartActivity;
            activity.totalAmount = activity.subtotal;
            activity.couponCode = null;
            activity.grandTotalLayout.setVisibility(View.GONE);
            activity.walletDiscountLayout.setVisibility(View.GONE);
        }
    }
}
