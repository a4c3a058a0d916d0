package app.listeners;

import android.content.Intent;

import com.google.zxing.Result;
import com.teldevio.activities.ProductsActivity;
import com.teldevio.activities.ScanActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

// Scanner result handler bound to the scan screen
public class ScanResultHandler implements ZXingScannerView.ResultHandler {

    public final ScanActivity activity;

    /**
     * Binds this handler to one scan activity for its whole lifetime.
     */
    public ScanResultHandler(ScanActivity activity) {
        this.activity = activity;
    }

    /**
     * A scanned code is a shop's QR id: opens the product list filtered by it.
     */
    @Override
    public void handleResult(Result result) {
        Intent intent = new Intent(activity.getApplicationContext(), ProductsActivity.class);
        intent.putExtra("qr_id", result.getText());
        activity.startActivity(intent);
    }
}
