// Stand-in for the Paytm All-in-One SDK's com.paytm.pgsdk.PaytmUtility (not served here).
package com.paytm.pgsdk;

import android.util.Log;

public class PaytmUtility {

    /** Writes a debug line to the log under the tag "PGSDK". */
    public static void debugLog(String message) {
        Log.d("PGSDK", message);
    }
}
