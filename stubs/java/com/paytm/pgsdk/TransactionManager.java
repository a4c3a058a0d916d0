// Stand-in for the Paytm All-in-One SDK's com.paytm.pgsdk.TransactionManager (not served here).
// It never talks to a network. Its payment step (startRedirectionFlow, the SDK's web payment
// page) answers unpaid: onTransactionResponse with STATUS "TXN_FAILURE". Only a test's own call to
// setNextAnswerPaid() makes the next answer paid ("TXN_SUCCESS"). Answers come on the main thread.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class TransactionManager {

    /** The Paytm app's package name. */
    public static final String PAYTM_APP_PACKAGE = "net.one97.paytm";

    private static boolean nextAnswerPaid = false;

    private final PaytmOrder paytmOrder;
    private final PaytmPaymentTransactionCallback paymentTransactionCallback;
    private boolean enableAppInvoke = true;
    private String showPaymentUrl = "https://securegw.paytm.in/theia/api/v1/showPaymentPage";

    public TransactionManager(PaytmOrder paytmOrder, PaytmPaymentTransactionCallback paymentTransactionCallback) {
        this.paytmOrder = paytmOrder;
        this.paymentTransactionCallback = paymentTransactionCallback;
    }

    /**
     * Test only: the next payment step (one, then it is used up) answers paid.
     */
    public static void setNextAnswerPaid() {
        nextAnswerPaid = true;
    }

    public void setAppInvokeEnabled(boolean enabled) {
        this.enableAppInvoke = enabled;
    }

    /** Whether the payment may be handed to the Paytm app. */
    public boolean isAppInvokeEnabled() {
        // The flag is only stored, and no step here hands the payment to the Paytm app, unlike the
        // SDK, which does so when the flag is on and the app is installed.
        return enableAppInvoke;
    }

    /** Whether the payment may go through the payment page; the stand-in always takes that step. */
    public void setRedirectionEnabled(boolean enabled) {
    }

    /**
     * The URL only appears in startRedirectionFlow's log line, unlike the SDK, which loads the
     * payment page from it.
     */
    public void setShowPaymentUrl(String url) {
        this.showPaymentUrl = url;
    }

    public PaytmOrder getPaytmOrder() {
        return paytmOrder;
    }

    /** The installed Paytm app's version name, or null when the app is not installed. */
    public String getPaytmVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(PAYTM_APP_PACKAGE, 0).versionName;
        } catch (Exception e) {
            PaytmUtility.debugLog("Paytm app not installed");
            return null;
        }
    }

    /** Compares two dotted version names: below 0, 0 or above 0; 1 when either is empty. */
    public int versionCompare(String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return 1;
        }
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        int i = 0;
        while (i < a.length && i < b.length && a[i].equals(b[i])) {
            i++;
        }
        if (i < a.length && i < b.length) {
            return Integer.signum(Integer.valueOf(a[i]).compareTo(Integer.valueOf(b[i])));
        }
        return Integer.signum(a.length - b.length);
    }

    /**
     * The payment page step. No page opens and nothing goes over a network: the callback gets the
     * transaction's answer on the main thread, unpaid unless setNextAnswerPaid() was called.
     */
    public void startRedirectionFlow(Context context) {
        final boolean paid = nextAnswerPaid;
        nextAnswerPaid = false;
        HashMap<String, String> params = paytmOrder.getRequestParamMap();
        PaytmUtility.debugLog("Payment page " + showPaymentUrl + " for order " + params.get("ORDER_ID"));
        final Bundle response = new Bundle();
        response.putString("ORDERID", params.get("ORDER_ID"));
        response.putString("MID", params.get("MID"));
        response.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
        response.putString("CURRENCY", "INR");
        if (paid) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("RESPCODE", "01");
            response.putString("RESPMSG", "Txn Success");
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPCODE", "810");
            response.putString("RESPMSG", "Txn Failed: payment not completed");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only onTransactionResponse is ever called here; the other callbacks, such as
                // onTransactionCancel when the user leaves the page, never run, unlike the SDK.
                paymentTransactionCallback.onTransactionResponse(response);
            }
        });
    }
}
