package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.text.Strings;

import com.teldevio.activities.CartActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import es.dmoral.toasty.Toasty;

public final class UpiPayClickListener implements View.OnClickListener {

    public final CartActivity activity;
    public final BottomSheetDialog bottomSheet;

    public UpiPayClickListener(CartActivity activity, BottomSheetDialog bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View v) {
        // A new order id is made on every click, so each attempt carries its own id in the note.
        activity.orderId = AppUtils.newOrderId();

        bottomSheet.dismiss();

        Uri uri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", activity.upiId)
                .appendQueryParameter("pn", "Crumb Corner")
                .appendQueryParameter("tn", Strings.newBuilder("Crumb Corner ").append(activity.orderId).toString())
                .appendQueryParameter("am", String.valueOf(activity.totalAmount))
                .appendQueryParameter("cu", "INR")
                .build();

        Intent upi = new Intent(Intent.ACTION_VIEW);
        upi.setData(uri);

        // create intent to show the chooser dialog
        Intent chooser = Intent.createChooser(upi, "Pay with");

        // check if intent resolves
        if(null != upi.resolveActivity(activity.getPackageManager())) {
            activity.startActivityForResult(chooser, 123);      // request code 123 identifies the payment result
        } else {
            Toasty.warning(activity.getApplicationContext(),"No UPI app found, please install one to continue",Toast.LENGTH_SHORT).show();

            // Clears FLAG_NOT_TOUCHABLE on the activity window when no app can take the payment;
            // this listener never sets the flag itself.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
