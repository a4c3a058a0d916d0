/*
 * Static helpers with no shared state: one builds order ids from the clock and a random suffix,
 * the other closes the soft keyboard.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Random;

/**
 * Small helpers shared by the screens: the order id maker and the keyboard closer.
 */
public class AppUtils {

    /**
     * A new order id: "ORDER", the current time in milliseconds and four random digits, e.g.
     * "ORDER16250000000001234".
     */
    public static String newOrderId() {
        // nextInt(9000) yields 0 to 8999, so the added 1000 keeps the suffix at exactly four
        // digits (1000 to 9999); a new Random is made on each call.
        return "ORDER" + System.currentTimeMillis() + (1000 + new Random().nextInt(9000));
    }

    /**
     * Closes the soft keyboard of the view that has the focus (the window itself when none has).
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // getCurrentFocus() is null when no view in the window holds focus, and the decor view
            // still supplies the window token that hideSoftInputFromWindow needs.
            view = activity.getWindow().getDecorView();
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
