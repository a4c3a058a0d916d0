/*
 * Tests the refer-a-friend screen and the QR scanner screen under Robolectric, on helpers
 * inherited from AppTestBase such as launch, nextStarted, awaitStarted and waitUntil. A setup step
 * clears the scanner's settings singletons so each test reads the preferences of its own app. The
 * camera tests register fake cameras with ShadowCamera first, because the scanner opens cameras by
 * id. The QR tests build a synthetic NV21 preview frame containing a real encoded QR code and hand
 * it to the scanner view as if the camera had delivered it, then check which activity is started.
 */
package com.teldevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.teldevio.activities.MainActivity;
import com.teldevio.activities.ProductsActivity;
import com.teldevio.activities.ReferActivity;
import com.teldevio.activities.ScanActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import app.core.prefs.PrefsHelper;

/** Issue 11: refer a friend and scan a shop's QR code. */
public class ReferScanTest extends AppTestBase {

    /** The scanner's settings helpers live for the process; each test starts them on its own app. */
    @Before
    public void freshSettingsHelpers() {
        // Both PrefsHelper classes cache a static "instance"; nulling it makes the next
        // getInstance build a fresh helper bound to this test's app instead of one left over from
        // an earlier test.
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
        // Two cameras are needed so the camera button has something to switch between, with id 0
        // facing back and id 1 facing front.
        camera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        SharedPreferences stored = PrefsHelper.getInstance(app()).prefs;
        // Each stored value differs from the scanner's read fallback, so the asserts below can
        // only pass if the stored settings were really applied.
        stored.edit().putInt("cam_id", 1).putBoolean("flash", true).putBoolean("focus", false).commit();
        ScanActivity scan = launch(new Intent(app(), ScanActivity.class));
        // Flash was stored as true, so the flash turning on shows the stored settings have reached
        // the view.
        waitUntil(() -> scan.scannerView.getFlash());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertFalse(autoFocus(scan));
        // Each button's icon shows the state a click would switch to: with flash on the icon is
        // ic_flash_off, and with autofocus off it is ic_focus_on.
        assertEquals(R.drawable.ic_flash_off, icon(scan.flashFab));
        assertEquals(R.drawable.ic_focus_on, icon(scan.focusFab));

        scan.flashFab.performClick();
        assertFalse(scan.scannerView.getFlash());
        assertEquals(R.drawable.ic_flash_on, icon(scan.flashFab));
        // A fallback of true means this passes only if the click actually wrote false back.
        assertFalse(stored.getBoolean("flash", true));

        scan.focusFab.performClick();
        assertTrue(autoFocus(scan));
        assertEquals(R.drawable.ic_focus_off, icon(scan.focusFab));
        assertTrue(stored.getBoolean("focus", false));

        // With two cameras the button cycles 1 to 0 and back to 1, so after two clicks the stored
        // cam_id is 1 again.
        scan.cameraFab.performClick();
        waitUntil(() -> ShadowCamera.getLastOpenedCameraId() == 0);
        scan.cameraFab.performClick();
        waitUntil(() -> ShadowCamera.getLastOpenedCameraId() == 1);
        assertEquals(1, stored.getInt("cam_id", -1));
    }

    @Test
    public void aScannedShopQrCodeOpensThatShopsProductsAndAfterBackTheNextCodeDoesToo() throws Exception {
        camera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        // Without these grants the activity could stop at a permission request before the scanner
        // starts.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The controller is kept so the same activity can later be paused and resumed.
        ActivityController<ScanActivity> screen = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity scan = screen.get();
        // The condition holds at once, so this call matters only for whatever queued work
        // waitUntil lets run before the frame is fed.
        waitUntil(() -> true);
        // Feeds the synthetic frame straight into the scanner's preview callback, bypassing any
        // real camera delivery.
        scan.scannerView.onPreviewFrame(frame(scan, "QR-KRISHNA-02"), Camera.open(0));
        Intent list = awaitStarted();
        assertEquals(ProductsActivity.class.getName(), list.getComponent().getClassName());
        ProductsActivity products = launch(list);
        waitUntil(() -> texts(products.recyclerView).contains("Pineapple Cake"));
        assertTrue(texts(products.recyclerView).contains("Wedding Tier Cake"));
        // A product from a different shop must be absent, so the list is filtered by the scanned
        // code.
        assertFalse(texts(products.recyclerView).contains("Chocolate Truffle Cake"));

        // Pausing and resuming restarts scanning; the second code must still start an activity,
        // with its own code in the qr_id extra.
        screen.pause().resume();
        waitUntil(() -> true);
        scan.scannerView.onPreviewFrame(frame(scan, "QR-TAJ-03"), Camera.open(0));
        assertEquals("QR-TAJ-03", awaitStarted().getStringExtra("qr_id"));
    }

    /** A camera preview frame (NV21) of the default preview size with this QR code in the viewfinder's box. */
    static byte[] frame(ScanActivity scan, String text) throws Exception {
        // The frame must match the preview size the scanner expects, so it is taken from camera
        // 0's parameters.
        Camera.Size size = Camera.open(0).getParameters().getPreviewSize();
        Rect box = scan.scannerView.getFramingRectInPreview(size.width, size.height);
        // The code is square with side box.height(), so it fits the box vertically when drawn from
        // box.top.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, box.height(), box.height());
        // NV21 stores a full-size luminance plane followed by half as many chroma bytes; for a
        // 640x480 preview that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte is set to 255 so the frame reads as white, giving the dark modules full
        // contrast.
        Arrays.fill(frame, (byte) 255);
        int left = box.centerX() - code.getWidth() / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Only luminance bytes are written: a dark module at (x, y) sets row box.top + y,
                // column left + x to black. The index is row * width + column.
                if (code.get(x, y)) frame[(box.top + y) * size.width + left + x] = 0;
            }
        }
        return frame;
    }

    /**
     * Registers a camera with the given id and facing in ShadowCamera so Camera.open(id) and the
     * scanner's camera lookup can find it.
     */
    static void camera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** The autofocus the scanner view was last told to use. */
    static boolean autoFocus(ScanActivity scan) {
        // Reads the view's private autofocus field by reflection, because the test needs the state
        // the view holds.
        return ReflectionHelpers.getField(scan.scannerView, "mAutofocusState");
    }

    static int icon(ImageView button) {
        // Returns the resource id the button's current drawable was created from, so icons can be
        // compared with R.drawable ids.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
