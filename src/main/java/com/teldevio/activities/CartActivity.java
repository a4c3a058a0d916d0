/*
 * Shows the signed-in user's cart, lets them choose a delivery address, date and time slot, and
 * pays for the cart before placing orders. onCreate binds the views, blocks touches on the window
 * and starts separate asynchronous loads of addresses, cart, user and promo codes; the cart
 * callbacks and updateTotal fill cartItems, show the total and make the screen touchable again. A
 * payment runs either through the Paytm SDK (startPaytmPayment) or through a UPI app, and its
 * answer arrives in onActivityResult. That answer is split into one OrderItem per vendor and sent
 * through placeOrder. Order building reads selectedAddress, deliveryTime, orderId, couponCode and
 * the date field directly, so they must be set before a payment result returns.
 */
package com.teldevio.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import app.adapter.AddressAdapter;
import app.adapter.CartItemAdapter;
import app.adapter.PromoAdapter;
import app.api.ApiClientFactory;
import app.listeners.AddressSheetClickListener;
import app.listeners.AddressSpinnerListener;
import app.listeners.CartCheckoutClickListener;
import app.listeners.CartFetchCallback;
import app.listeners.CartHomeClickListener;
import app.listeners.CartLoadCallback;
import app.listeners.CartLongClickListener;
import app.listeners.CartProgressClickListener;
import app.listeners.CartProgressClickListenerAlt;
import app.listeners.CartPromoClickListener;
import app.listeners.CartRefreshClickListener;
import app.listeners.CartRetryClickListener;
import app.listeners.DeliveryDatePickerListener;
import app.listeners.PaymentResultCallback;
import app.model.CartProduct;
import app.core.model.DeliveryAddress;
import app.model.MerchantEnvelope;
import app.model.OrderItem;
import app.model.PromoCode;
import app.model.User;
import androidx.core.content.ContextCompat;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmUtility;
import com.paytm.pgsdk.TransactionManager;
import com.paytm.pgsdk.AnalyticsManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import es.dmoral.toasty.Toasty;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;

/**
 * Screen state is kept in public fields so the listener and callback classes, which are given this
 * activity, can read and change the cart, addresses and payment values.
 */
public class CartActivity extends AppCompatActivity {
    /**
     * Fallback for the amount put into the bill bundle for the Paytm app; it stays in place when
     * TXN_AMOUNT cannot be parsed as a number.
     */
    public static final int DEFAULT_AMOUNT = 0;
    /**
     * Each list is handed to its adapter in onCreate, and the load callbacks refill it with clear
     * and addAll on the same object rather than assigning a new list.
     */
    public ArrayList<CartProduct> cartItems = new ArrayList<>();
    public ArrayList<PromoCode> promoCodes = new ArrayList<>();
    public ArrayList<DeliveryAddress> addressList = new ArrayList<>();
    public RecyclerView cartRecycler;
    public LinearLayoutManager layoutManager;
    public CartItemAdapter cartAdapter;
    public PromoAdapter promoAdapter;
    public AddressAdapter addressAdapter;
    public RelativeLayout emptyCartLayout, searchLayout, locationLayout, loaderLayout;
    public NestedScrollView scrollView;
    public ApiClientFactory apiClient;
    public MaterialButton shopNowButton, checkOutButton, changeAddressButton, locationButton;
    public MaterialCardView promoCard;
    public TextView totalText, addressText;
    /**
     * subtotal is rebuilt from zero on every updateTotal call; totalAmount is copied from it,
     * shown in totalText and sent when the Paytm transaction is created.
     */
    public double subtotal = 0, totalAmount;
    /**
     * Stays empty until a time slot is chosen; whatever it holds is copied into every OrderItem as
     * the delivery slot.
     */
    public String deliveryTime = "";
    /**
     * Null until loadAddresses gets a non-empty list; order building reads its phone, address
     * line, state, city and pincode without a null check.
     */
    public DeliveryAddress selectedAddress;
    /**
     * When true, the next successful loadAddresses selects the last address in the list instead of
     * the first, then resets this flag to false.
     */
    public boolean addressChanged = false;
    /**
     * onActivityResult uses this code to send a result to handleUpiResponse.
     */
    private static final int UPI_PAYMENT_REQUEST_CODE = 123;
    public LocationManager locationManager;
    public TextInputLayout dateLayout;
    public Spinner timeSpinner;
    /**
     * orderId goes into the Paytm transaction request, the callback address and every OrderItem;
     * couponCode starts null and is passed unchanged into each OrderItem.
     */
    public String latitudeText, longitudeText, orderId = "", txnToken = "", checksum = "", couponCode = null;
    public TextView walletText;
    public TextView walletBalanceText;
    public RelativeLayout grandTotalLayout;
    public RelativeLayout walletDiscountLayout;
    public TextView grandTotalText;
    public MaterialCheckBox useWalletCheckBox;
    /**
     * Request code for starting the Paytm app; onActivityResult compares the result's code with it
     * to pick the Paytm branch.
     */
    public Integer paytmRequestCode = 2;
    public String upiId = "1234567890@paytm";
    public User user;
    /**
     * Binds views and adapters and blocks touches. With a signed-in user it starts four
     * independent requests whose callbacks may arrive in any order; without one it opens
     * LoginActivity and finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        apiClient = new ApiClientFactory(getApplicationContext());
        layoutManager = new LinearLayoutManager(getApplicationContext());
        cartAdapter = new CartItemAdapter(getApplicationContext(), CartActivity.this, cartItems);
        promoAdapter = new PromoAdapter(getApplicationContext(), CartActivity.this, promoCodes);
        addressAdapter = new AddressAdapter(getApplicationContext(), CartActivity.this, addressList);
        //wallet
        walletBalanceText = findViewById(R.id.tvWalletBalance);
        grandTotalText = findViewById(R.id.tvGrandTotal);
        grandTotalLayout = findViewById(R.id.rlGrandTotal);
        useWalletCheckBox = findViewById(R.id.mcbUseWallet);
        walletDiscountLayout = findViewById(R.id.rlWalletDiscount);


        shopNowButton = findViewById(R.id.mbtnShopNow);
        emptyCartLayout = findViewById(R.id.rlEmptyCart);
        searchLayout = findViewById(R.id.rlSearchLyt);
        locationLayout = findViewById(R.id.rlLocationLayout);
        cartRecycler = findViewById(R.id.rvCart);
        totalText = findViewById(R.id.tvTotal);
        checkOutButton = findViewById(R.id.mbtnCheckOut);
        loaderLayout = findViewById(R.id.rlCommonLoader);
        changeAddressButton = findViewById(R.id.mbtnChangeAddress);
        promoCard = findViewById(R.id.mcvPromoCard);
        addressText = findViewById(R.id.tvAddress);
        dateLayout = findViewById(R.id.tilDate);
        timeSpinner = findViewById(R.id.spinnerTime);
        scrollView = findViewById(R.id.nsvCartScroll);
        walletText = findViewById(R.id.tvWallet);
        // Touches stay blocked until updateTotal, a payment failure path or placeOrder's callbacks
        // clear this flag, so nothing can be tapped while loading.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        // Delivery time slots for the spinner
        ArrayList<String> timeSlots = new ArrayList<>();
        // The spinner shows these slots in this order, and AddressSpinnerListener is given the
        // same list along with the activity.
        timeSlots.add("10AM-12PM");
        timeSlots.add("12PM-2PM");
        timeSlots.add("2PM-4PM");
        timeSlots.add("4PM-6PM");
        timeSlots.add("6PM-8PM");
        timeSlots.add("8PM-10PM");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, timeSlots);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        timeSpinner.setAdapter(dataAdapter);
        timeSpinner.setOnItemSelectedListener(new AddressSpinnerListener(this, timeSlots));

        // The cart list uses the vertical layout manager and the adapter built on cartItems.
        cartRecycler.setLayoutManager(layoutManager);
        cartRecycler.setAdapter(cartAdapter);
        //setup toolbar
        searchLayout.setVisibility(View.GONE);
        // The shared toolbar's search and location bars are hidden on this screen.
        locationLayout.setVisibility(View.GONE);
        Toolbar myToolbar = findViewById(R.id.tbMainToolbar);
        setSupportActionBar(myToolbar);
        // getSupportActionBar can return null, so the up arrow is only set up when an action bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_baseline_arrow_back_24));
        }
        // loadAddresses and the cart and user requests all read the current user's uid, so they
        // only run inside this check.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            loadAddresses();
            apiClient.createApiService().fetchCart(FirebaseAuth.getInstance().getCurrentUser().getUid()).enqueue(new CartFetchCallback(this));
            apiClient.createApiService().getUser(FirebaseAuth.getInstance().getCurrentUser().getUid()).enqueue(new CartLoadCallback(this));
            loadPromoCodes();
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }
        //check out
        checkOutButton.setOnClickListener(new CartCheckoutClickListener(this));
        // Each listener receives the activity, so it can read and change the public fields above,
        // such as selectedAddress and addressChanged.
        changeAddressButton.setOnClickListener(new AddressSheetClickListener(this));
        promoCard.setOnClickListener(new CartPromoClickListener(this));
        // Long presses on the date field go to a shared listener, and a plain tap opens the date
        // picker; the field's text is later read as each order's delivery date.
        dateLayout.getEditText().setOnLongClickListener(CartLongClickListener.DEFAULT_CLICKER);
        dateLayout.getEditText().setOnClickListener(new DeliveryDatePickerListener(this));
        shopNowButton.setOnClickListener(new CartHomeClickListener(CartActivity.this));
    }

    /**
     * Reloads the saved addresses and chooses the selected one. Example: with addressChanged false
     * and three addresses, the first one is selected, written into addressText as five lines, and
     * its pincode is pushed into cartAdapter. With addressChanged true, the last of the three is
     * selected instead.
     */
    public final void loadAddresses() {
        apiClient.createApiService().getAddresses(FirebaseAuth.getInstance().getCurrentUser().getUid()).enqueue(new Callback<List<DeliveryAddress>>() {
            @Override
            public void onResponse(Call<List<DeliveryAddress>> call, Response<List<DeliveryAddress>> response) {
                // A failed response or an empty body leaves addressList and selectedAddress as
                // they were.
                if (response.isSuccessful() && response.body() != null) {
                    addressList.clear();
                    addressList.addAll(response.body());
                    addressAdapter.notifyDataSetChanged();
                    if (!addressChanged) {
                        if (addressList.size() > 0) {
                            selectedAddress = addressList.get(0);
                            // The lines are, in order: address line, state, city, pincode and
                            // phone number.
                            addressText.setText(addressList.get(0).addressLine + "\n" + addressList.get(0).state + "\n" + addressList.get(0).city + "\n" + addressList.get(0).pincode + "\n" + addressList.get(0).phoneNumber);
                            // The adapter receives the selected pincode and is redrawn so its rows
                            // reflect it.
                            cartAdapter.userPinCode =
                                    addressList.get(0).pincode;
                            cartAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // In this branch the last entry becomes the selection without updating
                        // addressText. Clearing the flag makes later reloads go back to selecting
                        // the first address.
                        selectedAddress = addressList.get(addressList.size() - 1);
                        addressChanged = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DeliveryAddress>> call, Throwable throwable) {
                // On network failure only a toast is shown; the list and the selection stay
                // unchanged.
                Toasty.error(getApplicationContext(), "Unable to load addresses, please check the connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the promo sheet's list with the server's promo codes.
     */
    public final void loadPromoCodes() {
        // On failure the callback below does nothing, so promoCodes keeps its previous contents
        // and no message is shown.
        apiClient.createApiService().getPromoCodes().enqueue(new Callback<List<PromoCode>>() {
            @Override
            public void onResponse(Call<List<PromoCode>> call, Response<List<PromoCode>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    promoCodes.clear();
                    promoCodes.addAll(response.body());
                    promoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<PromoCode>> call, Throwable throwable) {

            }
        });
    }

    /**
     * Fills the pincode, state and city fields from the last GPS fix. If neither location
     * permission is granted, it only requests fine location with code 1 and returns;
     * onRequestPermissionsResult handles the answer. The IOException comes from the Geocoder
     * lookup.
     */
    public final void fillAddressFromLocation(TextInputLayout pinCodeText, TextInputLayout
            stateText, TextInputLayout cityText) throws IOException {
        // Either permission is enough to continue, but only the fine permission is requested.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(),
                "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // Request permissions
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                    1);
        } else {
            // The last known GPS fix can be null when none is cached, and that case ends in the
            // "Unable to find location" toast.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // The coordinates are kept on the activity as text, not only in these locals.
                latitudeText = String.valueOf(latitude);
                longitudeText = String.valueOf(longitude);
                String postalCode = null;
                EditText pinCodeEdit = pinCodeText.getEditText();
                EditText stateEdit = stateText.getEditText();
                EditText cityEdit = cityText.getEditText();
                Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                // Up to five candidate addresses are asked for, so a postal code can come from a
                // later candidate.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 5);
                if (addresses != null && addresses.size() > 0) {
                    Objects.requireNonNull(stateEdit).setText(addresses.get(0).getAdminArea());
                    Objects.requireNonNull(cityEdit).setText(addresses.get(0).getLocality());
                    // State and city always come from candidate 0, while the postal code comes
                    // from the first candidate that has one. Example: if candidate 0 has no postal
                    // code and candidate 1 does, candidate 1's code is used. If none has one,
                    // postalCode stays null and the pincode field is set to empty text.
                    for (int i = 0; i < addresses.size(); i++) {
                        Address address = addresses.get(i);
                        // use the first address that has a postal code
                        if (address.getPostalCode() != null) {
                            postalCode = address.getPostalCode();
                            break;
                        }
                    }
                }
                pinCodeEdit.setText(postalCode);
                Log.d("your location", "Your Location: \nLatitude: " + latitudeText + "\nLongitude: " + longitudeText);
            } else
            {
                Toasty.error(getApplicationContext(), "Unable to find location", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the server to create a Paytm transaction for the uid, orderId and totalAmount. On
     * success it builds a PaytmOrder and TransactionManager, then either opens the installed Paytm
     * app with startActivityForResult or falls back to the SDK's redirection flow.
     * PaymentResultCallback is the callback handed to the TransactionManager. The app route's
     * answer comes back in onActivityResult under paytmRequestCode.
     */
    public final void startPaytmPayment() {
        apiClient.createApiService().createPaytmTransaction(FirebaseAuth.getInstance().getCurrentUser().getUid(), orderId, totalAmount).enqueue(new PaymentCallback() {
            @Override
            public void onResponse(Call<MerchantEnvelope> call, Response<MerchantEnvelope> response) {
                if (response.isSuccessful() && response.body() != null) {
                    CartActivity activity = CartActivity.this;
                    //get data from merchant envelope
                    activity.txnToken = response.body().merchantId;
                    activity.checksum = response.body().paytmPayload.body.checksum;
                    // The callback address ends with the current orderId, so orderId must be set
                    // before this method runs.
                    String callBackUrl = "https://securegw.paytm.in/" + "theia/paytmCallback?ORDER_ID=" + activity.orderId;
                    Log.e("paytmTag", " callback URL " + callBackUrl);
                    String order_id = activity.orderId;
                    String cb_url = callBackUrl;
                    String txn_token = activity.txnToken;
                    // String.valueOf on a double always gives a decimal form, for example 250.0
                    // becomes "250.0" and 249.5 becomes "249.5".
                    String amt = String.valueOf(activity.totalAmount);

                    PaytmOrder merchantRequest = new PaytmOrder(order_id,txn_token,activity.checksum,amt,cb_url);
                    TransactionManager request = new TransactionManager(merchantRequest,  new PaymentResultCallback(activity));
                    // These settings select between opening the Paytm app and the in-app
                    // redirection page; the check below reads isAppInvokeEnabled as part of that
                    // choice.
                    request.setAppInvokeEnabled(false);
                    request.setRedirectionEnabled(true);
                    request.setShowPaymentUrl("https://securegw.paytm.in/" +
                            "theia/api/v1/showPaymentPage");
                    Integer mRequestCode = activity.paytmRequestCode;
                    AnalyticsManager.getInstance().logEvent("SDK_initialized", "", AnalyticsManager.getInstance().getEventLabelString(request.getPaytmOrder()));
                    // The installed version reported here is compared with "0.0.0" below, and a
                    // negative comparison sends the payment to redirection.
                    String sdkVersion = request.getPaytmVersion(activity);

                    PackageManager packageManager = activity.getPackageManager();
                    boolean paytmInstalled = false;
                    try {
                        // getPackageInfo throws when the package is absent, so reaching the next
                        // line means the app is installed. Any exception is counted as not
                        // installed.
                        packageManager.getPackageInfo("net.one97.paytm", 0);
                        AnalyticsManager.getInstance().logEvent("Paytm_App_exists", "AppInvoke", "exist","true");
                        paytmInstalled=true;
                    } catch (Exception ex) {
                        AnalyticsManager.getInstance().logEvent("Paytm_App_exists","AppInvoke", "exist","false");
                        PaytmUtility.debugLog("Paytm app not installed");

                    }

                    // Any one of these three conditions is enough to use redirection instead of
                    // opening the app.
                    if (!paytmInstalled || !request.isAppInvokeEnabled() ||request.versionCompare(sdkVersion,"0.0.0")<0) {
                        // app invoke not possible, hit default redirection block
                        AnalyticsManager.getInstance().logEvent("Paytm_App_invoke","AppInvoke", "status","fail");
                        AnalyticsManager.getInstance().logEvent("webview-bridge", "Redirection", AnalyticsManager.getInstance().getEventLabelString(request.getPaytmOrder()));
                        request.startRedirectionFlow(activity);
                    }else {


                        Intent paytmIntent = new Intent();
                        Bundle billBundle = new Bundle();

                        // Stays 0 when TXN_AMOUNT does not parse as a number; the parse error is
                        // only logged to analytics, and the intent is still sent.
                        double amountValue = DEFAULT_AMOUNT;

                        boolean nativeSdkEnabledFlow = true;
                        HashMap<String, String> params = request.getPaytmOrder().getRequestParamMap();
                        String amountText = params.get("TXN_AMOUNT");
                        try {
                            amountValue = Double.parseDouble(amountText);
                        }  catch (NumberFormatException ex) {
                            AnalyticsManager.getInstance().logEvent("Error","AppInvoke","errorDescription",ex.getMessage());
                        }
                        // The bill bundle carries the flow flag, order id, token, merchant id and
                        // parsed amount, and is attached under "bill" for both app versions.
                        billBundle.putBoolean("nativeSdkEnabled", nativeSdkEnabledFlow);//the flow type will be passed in bundle
                        billBundle.putString("orderid", params.get("ORDER_ID"));
                        billBundle.putString("txnToken",params.get("TXN_TOKEN"));
                        billBundle.putString("mid", params.get("MID"));
                        billBundle.putDouble("nativeSdkForMerchantAmount", amountValue);

                        String installedVersion = request.getPaytmVersion(activity);

                        // Installed versions that compare below this constant are opened through
                        // the splash component with only the common extras. Newer ones get the
                        // payment activity component plus the invoke flags, raw amount text and
                        // ids, started as a separate task.
                        String CHANGE_NATIVE_SDK_VERSION_NUMBER = "8.6.0";

                        {

                            AnalyticsManager.getInstance().logEvent("app-invoke-bridge", "AppInvoke", AnalyticsManager.getInstance().getEventLabelString(request.getPaytmOrder()));

                            // Older versions are opened through the splash activity
                            try {
                                if (request.versionCompare(installedVersion,CHANGE_NATIVE_SDK_VERSION_NUMBER)<0) {
                                    paytmIntent.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRJarvisSplash"));

                                } else {
                                    //LATEST PAYTM APP SCENARIO AND NEW NATIVE SDK FLOW USE CASE
                                    paytmIntent.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRRechargePaymentActivity"));
                                    paytmIntent.putExtra("enable_paytm_invoke", true);
                                    paytmIntent.putExtra("paytm_invoke", true);
                                    paytmIntent.putExtra("price",amountText);//this is amount
                                    paytmIntent.putExtra("nativeSdkEnabled", nativeSdkEnabledFlow);
                                    paytmIntent.putExtra("orderid", params.get("ORDER_ID"));
                                    paytmIntent.putExtra("txnToken", params.get("TXN_TOKEN"));
                                    paytmIntent.putExtra("mid", params.get("MID"));
                                    paytmIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                                }
                                // These extras are added whichever component was chosen above.
                                paytmIntent.putExtra("isFromAIO", true);
                                paytmIntent.putExtra("paymentmode", 2);
                                paytmIntent.putExtra("bill", billBundle);
                                paytmIntent.putExtra("isFromAIO",true);
                                AnalyticsManager.getInstance().logEvent("Paytm_App_invoke","AppInvoke", "status","success");
                                // The app's answer returns to onActivityResult with this request
                                // code.
                                activity.startActivityForResult(paytmIntent, mRequestCode);
                            } catch (Exception ex) {
                                AnalyticsManager.getInstance().logEvent("Paytm_App_invoke","AppInvoke", "status","fail");
                                // If building or starting the intent throws, for example because
                                // the component cannot be found, the SDK's redirection flow is
                                // used instead.
                                request.startRedirectionFlow(activity);
                            }
                        }
                    }
                } else {
                    // A response that is not successful, or that has no body, shows an indefinite
                    // RETRY snackbar, hides the loader and makes the window touchable again. Here
                    // this is the callback object, whose cartActivity field gives the listener the
                    // activity.
                    Snackbar snack = Snackbar.make(getWindow().getDecorView().getRootView(), "Oops something went wrong!", Snackbar.LENGTH_INDEFINITE);
                    snack.setAction("RETRY",new CartProgressClickListenerAlt(this));
                    snack.show();
                    loaderLayout.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<MerchantEnvelope> call, Throwable throwable) {
                // A network failure gets the same snackbar and unblocking, but with a different
                // RETRY listener class.
                Snackbar snack = Snackbar.make(getWindow().getDecorView().getRootView(), "Oops something went wrong!", Snackbar.LENGTH_INDEFINITE);
                snack.setAction("RETRY", new CartProgressClickListener(this));
                snack.show();
                loaderLayout.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Recomputes the cart total as the sale price of each item's chosen variant times its
     * quantity. Example: 2 × 120.0 plus 1 × 45.5 gives subtotal 285.5, shown as "₹285.5". An empty
     * cart shows the empty layout and hides the list and the checkout button. Every call hides the
     * loader and clears the touch block.
     */
    public void updateTotal() {
        subtotal = 0;

        if (cartItems.size() > 0) {
            emptyCartLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            checkOutButton.setVisibility(View.VISIBLE);
            for (int i = 0; i < cartItems.size(); i++) {
                // variantIndex must be a valid index into the product's variants list, because it
                // is used directly with get.
                subtotal += cartItems.get(i).product.variants.get(cartItems.get(i).variantIndex).salePrice * cartItems.get(i).quantity;
            }
        } else {
            emptyCartLayout.setVisibility(View.VISIBLE);
            checkOutButton.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
        // totalAmount is set to the plain item subtotal here, and this is the amount later sent to
        // create the Paytm transaction.
        totalAmount = subtotal;
        totalText.setText("₹" + totalAmount);
        loaderLayout.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Reads only data.get(0), so the list needs at least one element, and parses it as "key=value"
     * pairs split by '&'. Example: "txnId=A&Status=SUCCESS&ApprovalRefNo=R1" gives status
     * "success" and reference "R1", so orders are placed. "nothing" has no '=', so it counts as
     * cancelled. "Status=FAILURE" ends in the failed-transaction toast.
     */
    public final void handleUpiResponse(ArrayList<String> data) {
            ConnectivityManager cm =
                    (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Without an active connection nothing is parsed and only the connection toast is
            // shown, so the result is dropped.
            boolean isConnected = activeNetwork != null && cm.getActiveNetworkInfo().isConnected();

            if (isConnected) {
                String str = data.get(0);
                Log.e("UPIPAY", "upiPaymentDataOperation: " + str);
                String paymentCancel = "";
                // A null response becomes "discard", which has no '=' and so takes the cancelled
                // branch.
                if (str == null)
                    str = "discard";
                String status = "";
                String approvalRefNo = "";
                // Keys are compared without regard to case, and the status value is lowercased.
                // Only the part after the first '=' is used. When several ApprovalRefNo or txnRef
                // pairs appear, the last one wins.
                String[] response = str.split("&");
                for (int i = 0; i < response.length; i++) {
                    String[] equalStr = response[i].split("=");
                    if (equalStr.length >= 2) {
                        if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                            status = equalStr[1].toLowerCase();
                        } else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase())
                                || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                            approvalRefNo = equalStr[1];
                        }
                    } else {
                        // Any segment without '=' marks the payment as cancelled, even when other
                        // segments carry a status.
                        paymentCancel = "Payment cancelled by user.";
                    }
                }

                // Success is checked before the cancel marker, so a success status places orders
                // even if some segment lacked '='.
                if (status.equals("success")) {
                    loaderLayout.setVisibility(View.VISIBLE);
                    String paymentMode = "Payed UPI";
                    //Code to handle successful transaction here.

                    ArrayList<OrderItem> itemsToUpdate = new ArrayList<>();
                    ArrayList<Integer> places = new ArrayList<>();
                    for (int i = 0; i < cartItems.size(); i++) {
                        // contains and equals on the boxed ids compare by value, so equal ids are
                        // grouped together even when they are separate Integer objects.
                        if (!places.contains(cartItems.get(i).product.vendor.vendorId)) {
                            places.add(cartItems.get(i).product.vendor.vendorId);
                        }
                    }
                    double sub = 0;
                    for (int i = 0; i < places.size(); i++) {
                        ArrayList<CartProduct> cartList = new ArrayList<>();
                        cartList.clear();
                        sub = 0;
                        for (int j = 0; j < cartItems.size(); j++) {
                            if (cartItems.get(j).product.vendor.vendorId.equals(places.get(i))) {
                                sub += cartItems.get(j).product.variants.get(cartItems.get(j).variantIndex).salePrice * cartItems.get(j).quantity;
                                cartList.add(cartItems.get(j));
                            }
                        }
                        // Every vendor order shares the same uid, selected address, date text,
                        // slot, orderId, coupon and payment mode; only the items and sub differ.
                        OrderItem order = new OrderItem(FirebaseAuth.getInstance().getCurrentUser().getUid(), selectedAddress.phoneNumber, selectedAddress.addressLine, selectedAddress.state, selectedAddress.city,
                                selectedAddress.pincode, dateLayout.getEditText().getText().toString(), deliveryTime, orderId, paymentMode, sub, cartList, couponCode);
                        itemsToUpdate.add(order);
                    }
                    // All vendor orders go to the server in one placeOrder call.
                    placeOrder(itemsToUpdate);
                    Log.e("UPI", "payment successfull: " + approvalRefNo);
                } else if ("Payment cancelled by user.".equals(paymentCancel)) {
                    Toasty.error(getApplicationContext(), "Payment cancelled", Toast.LENGTH_SHORT).show();
                    Log.e("UPI", "Cancelled by user: " + approvalRefNo);
                } else {
                    Toasty.error(getApplicationContext(), "Transaction failed Please try again", Toast.LENGTH_SHORT).show();
                    Log.e("UPI", "failed payment: " + approvalRefNo);
                }
            } else {
                Log.e("UPI", "Internet issue: ");
                Toasty.error(getApplicationContext(), "Internet connection is not available. Please check and try again", Toast.LENGTH_SHORT).show();
            }
        }

    /**
     * Sorts results into three routes. The Paytm route needs paytmRequestCode, non-null data and a
     * response extra containing TXN_SUCCESS. The UPI route is chosen by UPI_PAYMENT_REQUEST_CODE.
     * Everything else, including a Paytm answer without TXN_SUCCESS, shows "Transaction Failed"
     * and unblocks the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.e("paytmTag", " result code " + resultCode);
        super.onActivityResult(requestCode, resultCode, intent);
        // The Paytm app's answer places the orders only when its response reports TXN_SUCCESS;
        // any other answer ends in the failed-payment branch below.
        if (requestCode == paytmRequestCode && intent != null && String.valueOf(intent.getStringExtra("response")).contains("TXN_SUCCESS")) {
            // Every extra in the result is logged with its key, and null values are written as
            // "NULL".
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    Log.e("paytmTag", key + " : " + (value != null ? value : "NULL"));
                }
            }
            Log.e("paytmTag", " data " + intent.getStringExtra("nativeSdkForMerchantMessage"));
            Log.e("paytmTag", " data response - " + intent.getStringExtra("response"));
            // Builds the same per-vendor orders as handleUpiResponse, but with the payment mode
            // "Payed Online".
            ArrayList<OrderItem> itemsToUpdate = new ArrayList<>();
            ArrayList<Integer> places = new ArrayList<>();
            for (int i = 0; i < cartItems.size(); i++) {
                if (!places.contains(cartItems.get(i).product.vendor.vendorId)) {
                    places.add(cartItems.get(i).product.vendor.vendorId);
                }
            }
            double sub = 0;
            for (int i = 0; i < places.size(); i++) {
                ArrayList<CartProduct> cartList = new ArrayList<>();
                cartList.clear();
                sub = 0;
                for (int j = 0; j < cartItems.size(); j++) {
                    if (cartItems.get(j).product.vendor.vendorId.equals(places.get(i))) {
                        sub += cartItems.get(j).product.variants.get(cartItems.get(j).variantIndex).salePrice * cartItems.get(j).quantity;
                        cartList.add(cartItems.get(j));
                    }
                }
                OrderItem order = new OrderItem(FirebaseAuth.getInstance().getCurrentUser().getUid(), selectedAddress.phoneNumber, selectedAddress.addressLine, selectedAddress.state, selectedAddress.city,
                        selectedAddress.pincode, dateLayout.getEditText().getText().toString(), deliveryTime, orderId, "Payed Online", sub, cartList, couponCode);
                itemsToUpdate.add(order);
            }
            placeOrder(itemsToUpdate);
            Log.d("paytmTag", intent.getStringExtra("nativeSdkForMerchantMessage") + intent.getStringExtra("response"));
        } else if (requestCode == UPI_PAYMENT_REQUEST_CODE) {
            ArrayList<String> response = new ArrayList<>();
            // resultCode 11 is accepted the same way as RESULT_OK.
            if ((RESULT_OK == resultCode) || (resultCode == 11)) {
                if (intent != null) {
                    String trxt = intent.getStringExtra("response");
                    Log.e("UPI", "onActivityResult: " + trxt);
                    // A null response extra is added as-is, and handleUpiResponse replaces it with
                    // "discard", which counts as cancelled.
                    response.add(trxt);
                    handleUpiResponse(response);
                } else {
                    Log.e("UPI", "onActivityResult: " + "Return data is null");
                    response.add("nothing");
                    handleUpiResponse(response);
                }
            } else {
                //when user simply back without payment
                Log.e("UPI", "onActivityResult: " + "Return data is null");
                // Leaving the UPI app without a usable result passes "nothing", which
                // handleUpiResponse reports as a cancelled payment.
                response.add("nothing");
                handleUpiResponse(response);
            }
        } else {
            // The loader is hidden and touches are restored, so the user can try again after a
            // failed or unmatched result.
            loaderLayout.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Toasty.error(getApplicationContext(), "Transaction Failed", Toast.LENGTH_SHORT).show();
            Log.e("paytmTag", " payment failed");
        }
    }

    /**
     * Code 1 matches the request made by fillAddressFromLocation. A grant clicks locationButton so
     * the lookup runs again, while a denial or a cancelled request (empty result arrays) shows a
     * warning to enter the pincode manually.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationButton.performClick();
                } else {
                    Toasty.custom(getApplicationContext(), "Location Permission Denied Please Input Pincode Manually",
                            AppCompatResources.getDrawable(getApplicationContext(), es.dmoral.toasty.R.drawable.ic_error_outline_white_24dp),
                            ContextCompat.getColor(getApplicationContext(), es.dmoral.toasty.R.color.warningColor),
                            ContextCompat.getColor(getApplicationContext(), es.dmoral.toasty.R.color.defaultTextColor),
                            Toast.LENGTH_SHORT, true, true).show();
                }
                break;
            }
        }
    }

    /**
     * If the user signed out while the screen was hidden, coming back to it opens LoginActivity
     * and finishes this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(FirebaseAuth.getInstance().getCurrentUser() == null){
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }
    }

    /**
     * Makes the same signed-in check as onResume, but when the screen becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(FirebaseAuth.getInstance().getCurrentUser() == null){
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }
    }

    /**
     * Sends all orders in one request, and success also needs a non-null body. Success opens
     * OrdersActivity and finishes the cart screen. Otherwise an indefinite snackbar appears whose
     * RETRY listener is given the same orders list. Both outcomes hide the loader and make the
     * window touchable again.
     */
    public final void placeOrder(ArrayList<OrderItem> orders) {
        apiClient.createApiService().placeOrders(orders).enqueue(new OrderCallback() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                if (response.isSuccessful() && response.body() != null) {
                    Toasty.success(getApplicationContext(), "Order Placed Successfully", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), OrdersActivity.class));
                    finish();
                } else {
                    Snackbar snack = Snackbar.make(getWindow().getDecorView().getRootView(), "Something went wrong please retry or contact us if payment is deducted!", Snackbar.LENGTH_INDEFINITE);
                    snack.setAction("RETRY",new CartRefreshClickListener(this,orders));
                    snack.show();
                }
                // Runs after both branches, so the screen is unblocked whether or not the order
                // went through.
                loaderLayout.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable throwable) {
                Snackbar snack = Snackbar.make(getWindow().getDecorView().getRootView(), "Something went wrong please retry or contact us if payment is deducted!", Snackbar.LENGTH_INDEFINITE);
                snack.setAction("RETRY",new CartRetryClickListener(this,orders));
                snack.show();
                loaderLayout.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
    /**
     * The toolbar's up arrow (android.R.id.home) acts like the back button; any other item goes to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Callback of the Paytm transaction request. The RETRY listeners of its snackbars reach the
     * cart through cartActivity.
     */
    public abstract class PaymentCallback implements Callback<MerchantEnvelope> {
        /**
         * Inside the anonymous subclass, this is the callback itself, so the snackbar listeners it
         * creates reach the activity through this field.
         */
        public final CartActivity cartActivity = CartActivity.this;
    }

    /**
     * Callback of the order placement. The RETRY listeners of its snackbars reach the cart, and
     * place the orders again, through cartActivity.
     */
    public abstract class OrderCallback implements Callback<Object> {
        /**
         * Gives the listeners created inside the anonymous order callback access to the activity,
         * since this there is the callback.
         */
        public final CartActivity cartActivity = CartActivity.this;
    }
}
