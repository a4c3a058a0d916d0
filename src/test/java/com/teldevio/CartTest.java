/*
 * Drives CartActivity end to end against the ShopServer and the app's own API client. Most tests
 * build a signed-in user, an optional address and a two-line cart through cartOf(), then click
 * through the screen and its sheets and dialogs. They check what is shown and, with appApi(), what
 * the server stored. Payment answers are delivered by hand: UPI through receiveResult on the
 * chooser the cart started, Paytm through TransactionManager or a direct onActivityResult call.
 * The helpers wait for rows, toasts and loaders with waitUntil, because each server answer arrives
 * asynchronously.
 */
package com.teldevio;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.paytm.pgsdk.TransactionManager;
import com.teldevio.activities.CartActivity;
import com.teldevio.activities.LoginActivity;
import com.teldevio.activities.MainActivity;
import com.teldevio.activities.OrdersActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.core.model.DeliveryAddress;
import app.model.CartProduct;
import app.model.order.Order;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.ShopServer;

/** Issue 10: cart, delete, wallet, addresses, promo codes, delivery date and checkout. */
public class CartTest extends AppTestBase {
    /**
     * The signed-in user's uid, set by cartOf() or signInRegistered(), and used by the helpers
     * that call the server for that user.
     */
    private String uid;

    @Test
    public void cartListsTheItemsWithLineTotalsAndTheTotal() throws Exception {
        // The seed cart holds two lines: quantity 2 of the first product at ₹950.0, and one
        // pickup-only item at ₹425.0; the total is 950.0 + 425.0 = ₹1375.0.
        CartActivity cart = cartOf(500, true);
        assertEquals(2, cart.cartRecycler.getAdapter().getItemCount());
        // Only the leading texts of a row are compared, since each row shows more views after
        // these.
        assertEquals(asList("Black Forest Cake", "Half Kg", "Qty: 2", "₹950.0", "Message", "For Riya"), texts(row(cart.cartRecycler, 0)).subList(0, 6));
        assertEquals(asList("Pineapple Cake", "Half Kg", "Qty: 1", "₹425.0", "Note: Only Pickup facility available on this product currently"),
                texts(row(cart.cartRecycler, 1)).subList(0, 5));
        assertEquals("₹1375.0", cart.totalText.getText().toString());
        assertEquals(View.GONE, cart.emptyCartLayout.getVisibility());

        // The pickup shop's map: the whole address goes into the query, and without a maps app the user is told.
        cart.cartItems.get(1).product.vendor.address = "Shop #4 & 5, Krishna Nagar";
        row(cart.cartRecycler, 1).findViewById(R.id.mbtnPickupLocation).performClick();
        // getSchemeSpecificPart() returns the decoded part after the scheme, so the full address
        // is compared as plain text.
        assertEquals("q=Shop #4 & 5, Krishna Nagar", nextStarted().getData().getSchemeSpecificPart());
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, which
        // takes the second click into the "no map app" path.
        shadowOf(app()).checkActivities(true);
        row(cart.cartRecycler, 1).findViewById(R.id.mbtnPickupLocation).performClick();
        assertEquals("No map app found, please install one to continue", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCartOffersShopNowAndSignedOutOpensLogin() throws Exception {
        // Nobody is signed in at this point, so the cart sends the user to login and finishes
        // itself.
        CartActivity signedOut = launch(new Intent(app(), CartActivity.class));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(signedOut.isFinishing());

        // No cart lines are added after registration, so the cart loads empty.
        uid = signInRegistered("cart-tester", 500);
        CartActivity cart = openCart();
        assertEquals(View.VISIBLE, cart.emptyCartLayout.getVisibility());
        assertEquals(View.GONE, cart.checkOutButton.getVisibility());
        cart.shopNowButton.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(cart.isFinishing());
    }

    @Test
    public void deleteAsksThenRemovesTheItemOnTheServerAndUpdatesTheTotal() throws Exception {
        CartActivity cart = cartOf(500, true);
        AlertDialog dialog = askToDelete(cart, 0);
        assertEquals("Are you sure you want to delete this item?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The cart drops the item only after the server confirms the delete, hence the wait.
        waitUntil(() -> cart.cartItems.size() == 1);
        assertEquals("Pineapple Cake", texts(row(cart.cartRecycler, 0)).get(0));
        assertEquals("₹425.0", cart.totalText.getText().toString());
        // The server must also hold one line, the one added for product 8 in cartOf().
        List<CartProduct> left = appApi().fetchCart(uid).execute().body().products;
        assertEquals(1, left.size());
        assertEquals(8, (int) left.get(0).product.productId);
    }

    @Test
    public void deleteAnsweredNoOrCancelledLeavesTheCart() throws Exception {
        CartActivity cart = cartOf(500, true);
        // The negative button and a cancel (as from back or a tap outside) must both leave the
        // loader hidden and the cart unchanged.
        askToDelete(cart, 0).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The latest dialog is the delete confirmation, which must now be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, cart.loaderLayout.getVisibility());
        askToDelete(cart, 1).cancel();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, cart.loaderLayout.getVisibility());
        assertEquals(2, cart.cartRecycler.getAdapter().getItemCount());
        assertEquals("₹1375.0", cart.totalText.getText().toString());
        assertEquals(2, appApi().fetchCart(uid).execute().body().products.size());
    }

    @Test
    public void walletTakesTenPercentWhenTheBalanceCoversItAndUntickingRestores() throws Exception {
        // Ten percent of 1375.0 is 137.5, which a balance of 500 covers, so the wallet discount
        // applies: 1375.0 - 137.5 = 1237.5.
        CartActivity cart = cartOf(500, true);
        assertEquals("₹500.0", cart.walletBalanceText.getText().toString());
        cart.useWalletCheckBox.performClick();
        assertEquals("-₹137.5", cart.walletText.getText().toString());
        assertEquals("₹1237.5", cart.grandTotalText.getText().toString());
        assertTrue(cart.grandTotalLayout.isShown());
        cart.useWalletCheckBox.performClick();
        assertFalse(cart.grandTotalLayout.isShown() || cart.walletDiscountLayout.isShown());
        // After unticking, totalAmount returns to the undiscounted 1375.0.
        assertEquals(1375.0, cart.totalAmount, 0);
    }

    @Test
    public void walletShortOfTenPercentWarnsAndUnticks() throws Exception {
        // A balance of 100 is less than the 137.5 the wallet discount needs, so ticking is
        // refused.
        CartActivity cart = cartOf(100, true);
        cart.useWalletCheckBox.performClick();
        assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast());
        assertFalse(cart.useWalletCheckBox.isChecked());
        assertFalse(cart.grandTotalLayout.isShown());
        assertEquals(1375.0, cart.totalAmount, 0);
    }

    @Test
    public void addressesShowTheFirstSwapOnChoiceAndAddOneLookedUpByPinCode() throws Exception {
        // Two addresses are saved before the cart opens; the single line added below only keeps
        // the cart from being empty.
        uid = signInRegistered("cart-tester", 500);
        addAddress("22 Dampier Nagar", "Mathura", "281001");
        addAddress("5 Krishna Nagar", "Mathura", "281003");
        addLine(2, 2, "");
        CartActivity cart = openCart();
        // An address shows as line, state, city, pin and phone, one per line; the first saved
        // address is selected by default.
        assertEquals("22 Dampier Nagar\nUttar Pradesh\nMathura\n281001\n9800000001", cart.addressText.getText().toString());
        cart.changeAddressButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Row 1 of the sheet's list is the second saved address.
        View second = row(sheet.findViewById(R.id.rvAddress), 1);
        assertEquals("5 Krishna Nagar\nUttar Pradesh\nMathura\n281003\n9800000001", texts(second).get(0));
        second.findViewById(R.id.mbtnSelect).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("5 Krishna Nagar\nUttar Pradesh\nMathura\n281003\n9800000001", cart.addressText.getText().toString());

        Dialog add = addAddressSheet(cart);
        type(add, R.id.tilAddress, "7 Fatehabad Road");
        type(add, R.id.tilPhone, "9800000002");
        // Entering the pin code starts a lookup on the pincode server, which fills city and state
        // asynchronously, hence the wait.
        type(add, R.id.tilPinCode, "282001");
        waitUntil(() -> text(add, R.id.tilCity).equals("Agra"));
        assertEquals("Uttar Pradesh", text(add, R.id.tilState));
        add.findViewById(R.id.mbtnAdd).performClick();
        // Three addresses in the list means the server saved the new one, which then becomes the
        // selected address.
        waitUntil(() -> cart.addressList.size() == 3);
        assertFalse(add.isShowing());
        assertEquals("7 Fatehabad Road\nUttar Pradesh\nAgra\n282001\n9800000002", cart.addressText.getText().toString());
        // Index 2 is the third address, the one just added through the sheet.
        DeliveryAddress saved = appApi().getAddresses(uid).execute().body().get(2);
        assertEquals("7 Fatehabad Road Agra Uttar Pradesh 282001 9800000002", String.join(" ", saved.addressLine, saved.city, saved.state, saved.pincode, saved.phoneNumber));

        // The next payment through TransactionManager is answered as paid, so this order records
        // whichever address is selected.
        TransactionManager.setNextAnswerPaid();
        pay(cart, R.id.mcvOther);
        awaitToast("Order Placed Successfully");
        // The cart holds only product 2 here, so exactly one order is placed.
        assertEquals("7 Fatehabad Road", orders().get(0).address);
    }

    @Test
    public void addAddressFormShowsItsErrorsAndSavesNothing() throws Exception {
        // No address is saved, so the server's address list must still be empty at the end.
        CartActivity cart = cartOf(500, false);
        Dialog add = addAddressSheet(cart);
        add.findViewById(R.id.mbtnAdd).performClick();
        // An empty form gives every required field "Field is Required"; the phone field instead
        // gives "Enter Valid Number" even when empty.
        for (int id : new int[]{R.id.tilAddress, R.id.tilPinCode, R.id.tilState, R.id.tilCity}) {
            assertEquals("Field is Required", String.valueOf(field(add, id).getError()));
        }
        assertEquals("Enter Valid Number", String.valueOf(field(add, R.id.tilPhone).getError()));
        // Nine digits are still rejected as a phone number.
        type(add, R.id.tilPhone, "980000000");
        add.findViewById(R.id.mbtnAdd).performClick();
        assertEquals("Enter Valid Number", String.valueOf(field(add, R.id.tilPhone).getError()));
        // A pin code the lookup does not know sets the error and leaves the city empty.
        type(add, R.id.tilPinCode, "999999");
        waitUntil(() -> "Invalid Pin Code".equals(String.valueOf(field(add, R.id.tilPinCode).getError())));
        assertEquals("", text(add, R.id.tilCity));
        assertTrue(add.isShowing());
        assertTrue(appApi().getAddresses(uid).execute().body().isEmpty());
    }

    /**
     * FixGeocoder replaces the Geocoder, so any fix resolves to the same address.
     */
    @Test
    @Config(shadows = FixGeocoder.class)
    public void myLocationFillsPinStateAndCityFromTheLastFixOrAsksToEnableGps() throws Exception {
        CartActivity cart = cartOf(500, false);
        Dialog add = addAddressSheet(cart);
        LocationManager locations = (LocationManager) cart.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, tapping My Location asks to enable GPS instead of reading a fix; the
        // negative button closes that dialog.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        add.findViewById(R.id.mbMyLocation).performClick();
        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enable GPS", ((TextView) gps.findViewById(android.R.id.message)).getText().toString());
        gps.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // With permission granted, the provider enabled and a last known fix set, the same tap
        // reads the fix at once; the coordinates do not matter, because FixGeocoder ignores them.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(27.17);
        fix.setLongitude(78.04);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        add.findViewById(R.id.mbMyLocation).performClick();
        // Runs the posted work that fills the form from the geocoded address.
        shadowOf(getMainLooper()).idle();
        assertEquals(asList("282001", "Uttar Pradesh", "Agra"), asList(text(add, R.id.tilPinCode), text(add, R.id.tilState), text(add, R.id.tilCity)));
    }

    @Test
    public void promoSheetListsTheServersCodesAsTheAdapterWordsThem() throws Exception {
        CartActivity cart = cartOf(500, true);
        // The promo codes load separately from the cart, so the test waits for all three before
        // opening the sheet.
        waitUntil(() -> cart.promoCodes.size() == 3);
        cart.promoCard.performClick();
        RecyclerView promos = ShadowDialog.getLatestDialog().findViewById(R.id.rvPromo);
        assertEquals(3, promos.getAdapter().getItemCount());
        // A percentage code shows as "10%\nDiscount" and a flat code as "50₹\nFlat Discount", each
        // followed by the code and its terms.
        assertEquals(asList("10%\nDiscount", "WELCOME10", "10% Discount Upto Rs. 100 on Min Order Amount Rs. 500"), texts(row(promos, 0)).subList(0, 3));
        assertEquals(asList("50₹\nFlat Discount", "FLAT50", "50 Flat Discount on Min Order Amount Rs. 400"), texts(row(promos, 1)).subList(0, 3));
    }

    @Test
    public void applyingACodeTakesItsCappedDiscountInsteadOfTheWalletsAndUnderItsMinimumWarns() throws Exception {
        CartActivity cart = cartOf(500, true);
        waitUntil(() -> cart.promoCodes.size() == 3);
        // The wallet is ticked first, which brings the total to 1237.5, so the test can check that
        // a promo replaces it.
        cart.useWalletCheckBox.performClick();
        cart.promoCard.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView promos = sheet.findViewById(R.id.rvPromo);
        // The third code needs a minimum order of 2000, more than 1375.0, so it is refused, the
        // total stays 1237.5 and the sheet stays open.
        row(promos, 2).findViewById(R.id.mbtnApply).performClick();
        assertEquals("Min Order Amount Rs. 2000", ShadowToast.getTextOfLatestToast());
        assertEquals(1237.5, cart.totalAmount, 0);
        assertTrue(sheet.isShowing());
        // WELCOME10 takes 10% of 1375.0 = 137.5, capped at 100, giving 1375.0 - 100 = 1275.0; the
        // wallet is unticked, so the two discounts are never combined.
        row(promos, 0).findViewById(R.id.mbtnApply).performClick();
        assertFalse(cart.useWalletCheckBox.isChecked());
        assertEquals("₹1275.0", cart.grandTotalText.getText().toString());
        assertTrue(cart.grandTotalLayout.isShown());
        assertEquals("WELCOME10", cart.couponCode);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void datePickerAllowsNoPastDayAndFillsTheIsoDate() throws Exception {
        CartActivity cart = cartOf(500, true);
        cart.dateLayout.getEditText().performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        // Both dates are formatted as days, so the time of day within the min date does not
        // matter.
        assertEquals(iso.format(new Date()), iso.format(new Date(picker.getDatePicker().getMinDate())));
        // The month argument of updateDate counts from 0, so 2 is March and the field reads
        // "2031-03-05".
        picker.updateDate(2031, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("2031-03-05", cart.dateLayout.getEditText().getText().toString());
    }

    @Test
    public void checkoutNeedsADeliveryDateAndAnAddress() throws Exception {
        // No address is saved, so the date check is passed first and the address check then stops
        // checkout.
        CartActivity cart = cartOf(500, false);
        cart.checkOutButton.performClick();
        assertEquals("Please enter delivery date", ShadowToast.getTextOfLatestToast());
        cart.dateLayout.getEditText().setText("2030-01-02");
        cart.checkOutButton.performClick();
        assertEquals("Please fill your address details", ShadowToast.getTextOfLatestToast());
        // No payment sheet may have opened; getLatestDialog() is null because no dialog was shown
        // in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void upiSuccessPlacesOneOrderPerShopAndOpensOrders() throws Exception {
        CartActivity cart = cartOf(500, true);
        // Time slot 3 is recorded later on the orders as "4PM-6PM".
        cart.timeSpinner.setSelection(3);
        installUpiApp();
        pay(cart, R.id.mcvUPI);
        // peek leaves the request queued, so answerUpi() can still take it off and answer it.
        Intent chooser = shadowOf(cart).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri upi = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals(asList("upi", "1234567890@paytm", "1375.0"), asList(upi.getScheme(), upi.getQueryParameter("pa"), upi.getQueryParameter("am")));

        // The answer comes back as one query-style string, and Status=SUCCESS is the part that
        // marks the payment as paid.
        answerUpi(cart, Activity.RESULT_OK, "txnId=T1&responseCode=00&Status=SUCCESS&txnRef=R1");
        awaitToast("Order Placed Successfully");
        assertEquals(OrdersActivity.class.getName(), nextStarted().getComponent().getClassName());
        List<Order> orders = orders();
        // The cart's two lines come from two shops, so two orders are placed, each with only its
        // own shop's amount.
        assertEquals(2, orders.size());
        assertEquals(asList("Krishna Cake House", 425.0, "Sweet Crumbs Bakery", 950.0),
                asList(orders.get(0).vendor.bakeryName, orders.get(0).amount, orders.get(1).vendor.bakeryName, orders.get(1).amount));
        // Every order carries the cart's orderId, the payment label, and the date, slot and
        // address chosen at checkout.
        assertEquals(asList(cart.orderId, "Payed UPI", "2030-01-02", "4PM-6PM", "22 Dampier Nagar"),
                asList(orders.get(1).orderNumber, orders.get(1).payment, orders.get(1).deliveryDate, orders.get(1).deliveryTime, orders.get(1).address));
        // A successful placement also empties the cart on the server.
        assertTrue(appApi().fetchCart(uid).execute().body().products.isEmpty());
    }

    @Test
    public void paytmPaidPlacesTheOrdersWithTheWalletDiscount() throws Exception {
        CartActivity cart = cartOf(500, true);
        cart.useWalletCheckBox.performClick();
        TransactionManager.setNextAnswerPaid();
        pay(cart, R.id.mcvOther);
        awaitToast("Order Placed Successfully");
        // The Paytm response logged under TXNRESPONSE shows the charge was the wallet-discounted
        // 1237.5.
        assertTrue(ShadowLog.getLogsForTag("TXNRESPONSE").get(0).msg.contains("TXNAMOUNT=1237.5"));
        assertEquals(OrdersActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(asList("Payed Online", "Payed Online"), asList(orders().get(0).payment, orders().get(1).payment));
        // The server deducts the 137.5 used from the wallet: 500 - 137.5 = 362.5.
        assertEquals(362.5, appApi().getUser(uid).execute().body().wallet, 0.001);
    }

    @Test
    public void unpaidOrFailedPaymentsPlaceNothingAndAFailedPlacementOffersRetry() throws Exception {
        CartActivity cart = cartOf(500, true);
        pay(cart, R.id.mcvUPI);
        assertEquals("No UPI app found, please install one to continue", ShadowToast.getTextOfLatestToast());
        installUpiApp();
        pay(cart, R.id.mcvUPI);
        // A cancelled result arrives with no data intent.
        answerUpi(cart, Activity.RESULT_CANCELED, null);
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
        pay(cart, R.id.mcvUPI);
        // Status=FAILURE in the answer is reported as a failed transaction.
        answerUpi(cart, Activity.RESULT_OK, "txnId=T1&responseCode=ZD&Status=FAILURE&txnRef=R1");
        assertEquals("Transaction failed Please try again", ShadowToast.getTextOfLatestToast());
        // The Paytm app's own failed answer, on the screen the payment sheet locked.
        cart.getWindow().setFlags(16, 16);
        cart.loaderLayout.setVisibility(View.VISIBLE);
        // The Paytm answer is delivered directly on the cart's paytmRequestCode with a TXN_FAILURE
        // status.
        cart.onActivityResult(cart.paytmRequestCode, Activity.RESULT_CANCELED, new Intent().putExtra("response", "{\"STATUS\":\"TXN_FAILURE\"}"));
        assertEquals("Transaction Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cart.getWindow().getAttributes().flags & 16);
        // No paid answer is queued on TransactionManager, so this Paytm payment fails and the
        // loader is hidden again.
        pay(cart, R.id.mcvOther);
        waitUntil(() -> cart.loaderLayout.getVisibility() == View.GONE);
        assertEquals("Transaction Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(orders().isEmpty());

        pay(cart, R.id.mcvUPI);
        // The port is kept so a restarted server can take the same address, which the app still
        // holds in its preferences.
        int port = Uri.parse(server.baseUrl()).getPort();
        server.stop();
        // The payment succeeds, but placing the orders fails while the server is down, so the cart
        // offers a Snackbar retry instead of closing.
        answerUpi(cart, Activity.RESULT_OK, "Status=SUCCESS&txnRef=R2");
        View[] retry = new View[1];
        // The retry action's view can be found only once the Snackbar has been added to the
        // window, hence the wait.
        waitUntil(() -> (retry[0] = cart.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action)) != null);
        assertEquals("RETRY", ((TextView) retry[0]).getText().toString());
        assertFalse(cart.isFinishing());
        // The new server starts from the seed again, so the user is registered again before
        // retrying.
        server = ShopServer.start(port, new File("stubs/server/seed.json"));
        signInRegistered("cart-tester", 500);
        retry[0].performClick();
        awaitToast("Order Placed Successfully");
        // The retry places both shops' orders on the restarted server.
        assertEquals(2, orders().size());
    }

    /** A Geocoder that finds Agra's 282001 at every fix. */
    @Implements(Geocoder.class)
    public static class FixGeocoder {
        /**
         * Ignores the coordinates and the maximum, and always returns this one address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address place = new Address(Locale.getDefault());
            place.setAdminArea("Uttar Pradesh");
            place.setLocality("Agra");
            place.setPostalCode("282001");
            return asList(place);
        }
    }

    /**
     * A signed-in user with the wallet, an address when withAddress, and a cart of two Black Forest
     * Cakes (with a message) and a Pineapple Cake from a pickup-only shop; the cart screen once it
     * has loaded.
     */
    private CartActivity cartOf(int wallet, boolean withAddress) throws IOException {
        // The cart holds quantity 2 of product 2 with a message and quantity 1 of product 8, so
        // every test sees the same ₹1375.0 total.
        uid = signInRegistered("cart-tester", wallet);
        if (withAddress) {
            addAddress("22 Dampier Nagar", "Mathura", "281001");
        }
        addLine(2, 2, "For Riya");
        addLine(8, 1, "");
        return openCart();
    }

    private CartActivity openCart() throws IOException {
        // The count on the server tells the wait below how many addresses the screen must load
        // before it counts as ready.
        int addresses = appApi().getAddresses(uid).execute().body().size();
        CartActivity cart = launch(new Intent(app(), CartActivity.class));
        // Ready means the user is loaded, the loader is hidden and every saved address is in the
        // list; earlier, clicks could act on a half-loaded screen.
        waitUntil(() -> cart.user != null && cart.loaderLayout.getVisibility() == View.GONE && cart.addressList.size() == addresses);
        return cart;
    }

    private void addAddress(String line, String city, String pinCode) throws IOException {
        // Every test address uses the same phone and state, so only the line, city and pin code
        // differ.
        assertTrue(appApi().addAddress(uid, "9800000001", line, "Uttar Pradesh", city, pinCode).execute().isSuccessful());
    }

    private void addLine(int product, int quantity, String message) throws IOException {
        // The uid goes as a text/plain request body; the call must succeed or the test fails here.
        assertTrue(appApi().addToCart(null, RequestBody.create(MediaType.parse("text/plain"), uid), message, quantity, "0", product).execute().isSuccessful());
    }

    private List<Order> orders() throws IOException {
        // Only page 1 of the user's orders is fetched, which holds every order these tests place.
        return appApi().getOrders(1, uid).execute().body();
    }

    private static View row(RecyclerView list, int position) {
        // A row has no view holder until the list has been laid out and bound, hence the wait.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static AlertDialog askToDelete(CartActivity cart, int position) {
        row(cart.cartRecycler, position).findViewById(R.id.ivDeleteProduct).performClick();
        // The delete icon opens the confirmation, which is then the latest dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static TextInputLayout field(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private static String text(Dialog dialog, int id) {
        return field(dialog, id).getEditText().getText().toString();
    }

    private static void type(Dialog dialog, int id, String text) {
        field(dialog, id).getEditText().setText(text);
    }

    /** Opens the change sheet, then its add sheet. */
    private static Dialog addAddressSheet(CartActivity cart) {
        cart.changeAddressButton.performClick();
        // The add sheet opens from the change sheet and then becomes the latest dialog, which is
        // returned.
        ShadowDialog.getLatestDialog().findViewById(R.id.mbtnAddNewAddress).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Checks out for 2 January 2030 and taps the payment sheet's option. */
    private static void pay(CartActivity cart, int option) {
        // The date is written into the field directly, skipping the picker.
        cart.dateLayout.getEditText().setText("2030-01-02");
        cart.checkOutButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // An open sheet shows the date and address checks passed; otherwise the tap below would
        // hit a stale dialog.
        assertTrue(sheet.isShowing());
        sheet.findViewById(option).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The UPI app's answer to the chooser the cart started. */
    private static void answerUpi(CartActivity cart, int resultCode, String response) {
        // A null response stands for a result that comes back with no data intent.
        Intent answer = response == null ? null : new Intent().putExtra("response", response);
        // getNextStartedActivityForResult removes the pending request, and its intent lets
        // Robolectric find the matching request code.
        shadowOf(cart).receiveResult(shadowOf(cart).getNextStartedActivityForResult().intent, resultCode, answer);
    }

    private static void awaitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets an app answer the upi:// payment intent. */
    private static void installUpiApp() {
        ComponentName upiApp = new ComponentName("in.upi.app", "in.upi.app.PayActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("upi");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(upiApp);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(upiApp, filter);
    }
}
