/*
 * Runs the app under Robolectric as a demonstration rather than a check. It starts a ShopServer
 * from the seed file and writes its URLs into default preferences before any activity exists. It
 * then opens the launcher activity and polls for a fixed time, opening each explicitly targeted
 * activity the app starts. Every opened screen goes through show(), which prints its visible texts
 * and saves a numbered PNG of its decor view. The final call to show() captures the last screen
 * after the polling time has run out.
 */
package com.teldevio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import server.ShopServer;

/**
 * The start command (README), not a test: starts the shop server stand-in with its seed data, points
 * the app's server setting at it, starts the manifest's launcher activity under Robolectric and
 * lets the app follow its own flow, printing each screen that opens and saving a PNG of it under
 * target/screens. -Dstart.seconds sets how long (default 8). The PNGs show the screens with
 * -Drobolectric.graphicsMode=NATIVE, whose native library Robolectric ships for x86_64 only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Counts saved screenshots and gives each PNG its order prefix; it is only incremented in
     * show().
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // Started before the preferences are written, so that baseUrl() and pincodeBaseUrl() can
        // be read from it.
        ShopServer server = ShopServer.start(0, new File("stubs/server/seed.json"));
        System.out.println("server stand-in on " + server.baseUrl());
        // commit() writes synchronously, so the launcher activity reads these server URLs when it
        // is created just below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", server.baseUrl())
                .putString("pincode_base_url", server.pincodeBaseUrl())
                .commit();
        // The manifest's launcher intent names an explicit component, which open() needs in order
        // to resolve the class.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity current = open(intent);
        // Integer.getInteger reads the start.seconds system property; with the default of 8 the
        // loop runs for 8000 ms of real time.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 8);
        while (System.currentTimeMillis() < end) {
            // idleFor moves Robolectric's main-looper clock forward by 100 ms and runs the tasks
            // that fall due; the real sleep gives background threads such as network calls time to
            // post their answers.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // getNextStartedActivity removes the intent from the queue, so each start is handled
            // once; intents without a component (implicit ones) are skipped and never opened.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = open(next);
            }
        }
        // The last opened screen is captured again so its state at the end of the run is saved,
        // not only its first frame.
        show(current);
        server.stop();
    }

    /**
     * Creates the activity the intent names, draws it and returns it so the caller can follow the
     * flow onward; earlier activities are not finished.
     */
    private Activity open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity, which fails
        // the run.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the main-looper tasks posted during setup so the first screenshot shows them.
        shadowOf(getMainLooper()).idle();
        show(activity);
        return activity;
    }

    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getSimpleName() + " " + AppTestBase.texts(decor));
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap rejects a zero
        // width or height with IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The pre-increment numbers the files from 1, e.g. the first screen becomes "1-<activity
        // class>.png".
        File out = new File("target/screens", (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens on first use; mkdirs does nothing when the directory already
        // exists.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("saved " + out);
    }
}
