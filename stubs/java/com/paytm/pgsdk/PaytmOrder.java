// Stand-in for the Paytm All-in-One SDK's com.paytm.pgsdk.PaytmOrder (not served here): the
// order a transaction is started for, kept as the SDK's request parameters.
package com.paytm.pgsdk;

import java.util.HashMap;

public class PaytmOrder {

    private final HashMap<String, String> requestParamMap = new HashMap<>();

    public PaytmOrder(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        requestParamMap.put("ORDER_ID", orderId);
        requestParamMap.put("MID", mid);
        requestParamMap.put("TXN_TOKEN", txnToken);
        requestParamMap.put("TXN_AMOUNT", amount);
        requestParamMap.put("CALLBACK_URL", callbackUrl);
    }

    /** The order's parameters under the SDK's keys (ORDER_ID, MID, TXN_TOKEN, TXN_AMOUNT, CALLBACK_URL). */
    public HashMap<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
