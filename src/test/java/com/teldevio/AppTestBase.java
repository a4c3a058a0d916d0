/*
 * Base class for the app's Robolectric tests, giving each test its own ShopServer and signed-out
 * state. The @Before method starts the server and writes its URLs into default preferences, which
 * the app's API client reads, and the @After method stops it. The static helpers drive
 * Robolectric's paused main looper while real time passes, so the server's answers on other
 * threads can reach the app. Other helpers sign a user in and register it, pick up and launch
 * activities the app started, and collect visible texts for assertions.
 */
package com.teldevio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.ApiClientFactory;
import app.api.ApiService;
import server.ShopServer;

/**
 * Runs each test against a fresh shop server stand-in on 127.0.0.1, with the app's server setting
 * pointed at it and nobody signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Public and reassignable so that a subclass can stop it and start a new one within a test;
     * stopServer() stops whichever instance the field holds at that point.
     */
    public ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0, new File("stubs/server/seed.json"));
        // commit() writes synchronously, so the URLs are in place before the test builds any
        // activity or API client.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("api_base_url", server.baseUrl())
                .putString("pincode_base_url", server.pincodeBaseUrl())
                .commit();
        // Clears any user left signed in by an earlier test, so each test starts signed out until
        // it calls signInRegistered.
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, letting real time pass for the server's answers, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // Fixed 10-second deadline in real time; the check runs before each wait, so a condition
        // that already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            // Advances the looper clock by 50 ms to run due tasks, then sleeps 20 ms so that
            // background callbacks can post to the main looper.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs anything the last step posted, so views updated right after the
        // condition became true are settled before the test asserts.
        shadowOf(getMainLooper()).idle();
    }

    /** The app's own server API, on the stand-in. */
    public static ApiService appApi() {
        // A new client is built on every call, so it always uses the current base URL from
        // preferences, including after a server restart.
        return new ApiClientFactory(app()).createApiService();
    }

    /**
     * Signs a Google user in through the sign-in stand-in and registers it on the server with the
     * wallet balance; returns its uid.
     */
    public static String signInRegistered(String idToken, int wallet) throws IOException {
        // The returned task is not awaited; the idle below runs its completion, and
        // getCurrentUser() then supplies the uid.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null));
        shadowOf(getMainLooper()).idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // execute() makes the call synchronously on the test thread; a non-2xx reply fails the
        // test here rather than later in the app.
        if (!appApi().register("Asha Verma", "+919800000001", "asha@mail.example", "1994-03-18", wallet, "ASHA09", "", uid, "").execute().isSuccessful()) {
            throw new AssertionError("registration failed");
        }
        return uid;
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        // Removes the intent from the queue, so two calls in a row return two different starts or
        // null.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and returns its intent. */
    public static Intent awaitStarted() {
        // A one-element array lets the lambda keep the intent it removed, because nextStarted()
        // cannot be called a second time to read it.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** Starts the activity the intent names, as Android would, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // Unchecked cast: the caller's T is trusted to match the class named in the intent,
            // otherwise a ClassCastException appears at the call site.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through to resumed and visible, as a normal start would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown() is false if this view or any ancestor is not visible, so hidden sections add
        // nothing; empty TextViews are skipped as well.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Recurses depth-first with a parent before its children, so the list follows the order of
        // the view hierarchy.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
