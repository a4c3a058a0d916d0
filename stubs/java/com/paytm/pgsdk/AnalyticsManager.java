// Stand-in for the Paytm All-in-One SDK's event logger com.paytm.pgsdk.AnalyticsManager (not
// served here). It sends nothing anywhere: each event only goes to the debug log.
package com.paytm.pgsdk;

public class AnalyticsManager {

    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    /** The order's parameters as one label, e.g. "ORDER_ID=...;MID=...". */
    public String getEventLabelString(PaytmOrder order) {
        StringBuilder label = new StringBuilder();
        for (String key : order.getRequestParamMap().keySet()) {
            label.append(key).append('=').append(order.getRequestParamMap().get(key)).append(';');
        }
        return label.toString();
    }

    public void logEvent(String action, String category, String label) {
        PaytmUtility.debugLog(action + " " + category + " " + label);
    }

    public void logEvent(String action, String category, String labelKey, String labelValue) {
        PaytmUtility.debugLog(action + " " + category + " " + labelKey + "=" + labelValue);
    }
}
