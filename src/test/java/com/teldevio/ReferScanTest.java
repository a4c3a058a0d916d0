package com.teldevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.teldevio.activities.MainActivity;
import com.teldevio.activities.ProductsActivity;
import com.teldevio.activities.ReferActivity;
import com.teldevio.activities.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import app.core.prefs.PrefsHelper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** Issue 11: refer a friend and scan a shop's QR code. */
public class ReferScanTest extends AppTestBase {

    /** The scanner's settings helpers live for the process; each test starts them on its own app. */
    @Before
    public void freshSettingsHelpers() {
        ReflectionHelpers.setStaticField(PrefsHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(app.prefs.PrefsHelper.class, "instance", null);
    }

    @Test
    public void referFromTheDrawerShowsTheUsersCodeAndSharesItWithTheStoreLink() throws Exception {
        signInRegistered("refer-tester", 0);
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("selected_city", "Mathura").commit();
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        waitUntil(() -> main.userNameText.getText().toString().equals("Hi, Asha Verma"));
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_refer, 0);
        ReferActivity refer = launch(nextStarted());
        assertEquals("ASHA09", refer.codeText.getText().toString());

        refer.shareButton.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("ASHA09"));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.teldevio"));
    }

    @Test
    public void scannerStartsWithTheStoredSettingsAndItsButtonsSwitchAndKeepThem() {
        camera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        SharedPreferences stored = PrefsHelper.getInstance(app()).prefs;
        stored.edit().putInt("cam_id", 1).putBoolean("flash", true).putBoolean("focus", false).commit();
        ScanActivity scan = launch(new Intent(app(), ScanActivity.class));
        waitUntil(() -> scan.scannerView.getFlash());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertFalse(autoFocus(scan));
        assertEquals(R.drawable.ic_flash_off, icon(scan.flashFab));
        assertEquals(R.drawable.ic_focus_on, icon(scan.focusFab));

        scan.flashFab.performClick();
        assertFalse(scan.scannerView.getFlash());
        assertEquals(R.drawable.ic_flash_on, icon(scan.flashFab));
        assertFalse(stored.getBoolean("flash", true));

        scan.focusFab.performClick();
        assertTrue(autoFocus(scan));
        assertEquals(R.drawable.ic_focus_off, icon(scan.focusFab));
        assertTrue(stored.getBoolean("focus", false));

        scan.cameraFab.performClick();
        waitUntil(() -> ShadowCamera.getLastOpenedCameraId() == 0);
        scan.cameraFab.performClick();
        waitUntil(() -> ShadowCamera.getLastOpenedCameraId() == 1);
        assertEquals(1, stored.getInt("cam_id", -1));
    }

    @Test
    public void aScannedShopQrCodeOpensThatShopsProducts() throws Exception {
        ScanActivity scan = launch(new Intent(app(), ScanActivity.class));
        ReflectionHelpers.<ZXingScannerView.ResultHandler>getField(scan.scannerView, "mResultHandler")
                .handleResult(decode(new QRCodeWriter().encode("QR-KRISHNA-02", BarcodeFormat.QR_CODE, 120, 120)));
        Intent list = nextStarted();
        assertEquals(ProductsActivity.class.getName(), list.getComponent().getClassName());
        ProductsActivity products = launch(list);
        waitUntil(() -> texts(products.recyclerView).contains("Pineapple Cake"));
        assertTrue(texts(products.recyclerView).contains("Wedding Tier Cake"));
        assertFalse(texts(products.recyclerView).contains("Chocolate Truffle Cake"));
    }

    static Result decode(BitMatrix code) throws Exception {
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                pixels[y * code.getWidth() + x] = code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        RGBLuminanceSource image = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(image)));
    }

    static void camera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** The autofocus the scanner view was last told to use. */
    static boolean autoFocus(ScanActivity scan) {
        return ReflectionHelpers.getField(scan.scannerView, "mAutofocusState");
    }

    static int icon(ImageView button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
