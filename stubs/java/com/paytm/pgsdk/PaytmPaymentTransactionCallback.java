// Stand-in for the Paytm All-in-One SDK's com.paytm.pgsdk.PaytmPaymentTransactionCallback (not
// served here), with the callbacks the app implements.
package com.paytm.pgsdk;

import android.os.Bundle;

/**
 * This interface lacks callbacks that the SDK's interface also declares, such as
 * onErrorLoadingWebPage and onBackPressedCancelTransaction, so implementations built against it
 * need not provide them.
 */
public interface PaytmPaymentTransactionCallback {

    /** The transaction's answer; its STATUS is "TXN_SUCCESS" when the order is paid. */
    void onTransactionResponse(Bundle bundle);

    void networkNotAvailable();

    void someUIErrorOccurred(String errorMessage);

    void onTransactionCancel(String errorMessage, Bundle bundle);
}
