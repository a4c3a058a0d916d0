package app.listeners;

import com.teldevio.activities.ScanActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

// Scanner result handler bound to the scan screen
public class ScanResultHandler implements ZXingScannerView.b {

    public final ScanActivity activity;

    /**
     * Binds this handler to one scan activity for its whole lifetime.
     */
    public ScanResultHandler(ScanActivity activity) {
        this.activity = activity;
    }
}
