/*
 * Receives Paytm payment outcomes for the cart screen. Every failure path (no network, UI error,
 * cancellation or a status other than TXN_SUCCESS) hides the loader, shows an error toast and
 * clears the not-touchable flag that the order click listeners set, which gives control back to
 * the user. On success it splits the cart into one OrderItem per vendor, totals each vendor's
 * lines and passes the list to the activity's placeOrder.
 */
package app.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.teldevio.activities.CartActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import app.model.OrderItem;
import app.util.text.Strings;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class PaymentResultCallback implements PaytmPaymentTransactionCallback {
    public final CartActivity cartActivity;

    public PaymentResultCallback(CartActivity cartActivity) {
        this.cartActivity = cartActivity;
    }

    public void networkNotAvailable() {
        this.cartActivity.loaderLayout.setVisibility(View.GONE);
        Toasty.error(this.cartActivity.getApplicationContext(), "No Internet connection available", Toast.LENGTH_SHORT).show();
        this.cartActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * errorMessage is not shown; the user always sees the same generic text.
     */
    public void someUIErrorOccurred(String errorMessage) {
        this.cartActivity.loaderLayout.setVisibility(View.GONE);
        Toasty.error(this.cartActivity.getApplicationContext(), "Something went wrong please try again", Toast.LENGTH_SHORT).show();
        this.cartActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * result and transactionData are ignored; only the UI is reset.
     */
    public void onTransactionCancel(String result, Bundle transactionData) {
        this.cartActivity.loaderLayout.setVisibility(View.GONE);
        Toasty.error(this.cartActivity.getApplicationContext(), "Transaction cancelled", Toast.LENGTH_SHORT).show();
        this.cartActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void onTransactionResponse(Bundle transactionData) {
        Log.e("TXNRESPONSE", transactionData.toString());
        // Only the exact STATUS value TXN_SUCCESS creates orders; any other value takes the
        // failure branch. The bundle must carry STATUS, because a missing key returns null here.
        if (transactionData.get("STATUS").equals("TXN_SUCCESS")) {
            ArrayList<OrderItem> orders = new ArrayList<>();
            ArrayList<String> sellerNames = new ArrayList<>();
            
            // First pass: collect each distinct vendor name in the order it first appears, so the
            // orders follow the same order.
            for (int i = 0; i < cartActivity.cartItems.size(); i++) {
                if (!sellerNames.contains(cartActivity.cartItems.get(i).product.vendor.name))
                    sellerNames.add(cartActivity.cartItems.get(i).product.vendor.name);
            }

            // One order per seller
            for (int i = 0; i < sellerNames.size(); i++) {
                ArrayList sellerItems = new ArrayList<>();
                double total = 0.0;
                for (int j = 0; j < cartActivity.cartItems.size(); j++) {
                    if (cartActivity.cartItems.get(j).product.vendor.name.equals(sellerNames.get(i))) {
                        // A line adds the chosen variant's salePrice times quantity. For example,
                        // vendor A lines of 120.0 × 2 and 50.0 × 1 give total 290.0, while a
                        // vendor B item goes into B's own order.
                        total += cartActivity.cartItems.get(j).product.variants.get(cartActivity.cartItems.get(j).variantIndex).salePrice * cartActivity.cartItems.get(j).quantity;
                        sellerItems.add(cartActivity.cartItems.get(j));
                    }
                }

                // All orders share the current user's uid, the selected address, the date text
                // from dateLayout, deliveryTime, orderId, the payment label and couponCode; only
                // total and items differ. A signed-in user is required, since getUid is called on
                // getCurrentUser() directly.
                orders.add(new OrderItem(
                        FirebaseAuth.getInstance().getCurrentUser().getUid(),
                        cartActivity.selectedAddress.phoneNumber,
                        cartActivity.selectedAddress.addressLine,
                        cartActivity.selectedAddress.state,
                        cartActivity.selectedAddress.city,
                        cartActivity.selectedAddress.pincode,
                        Strings.getInputText(cartActivity.dateLayout),
                        cartActivity.deliveryTime,
                        cartActivity.orderId,
                        "Payed Online",
                        total,
                        sellerItems,
                        cartActivity.couponCode
                ));
            }

            // Unlike the failure paths, this path leaves the loader visible and the window
            // untouchable.
            cartActivity.placeOrder(orders);
        } else {
            Toasty.error(this.cartActivity.getApplicationContext(), "Transaction Failed", Toast.LENGTH_SHORT).show();
            this.cartActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.cartActivity.loaderLayout.setVisibility(View.GONE);
        }
    }
}
