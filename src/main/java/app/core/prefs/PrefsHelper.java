/*
 * Lazily creates one holder for the private preferences file together with a single long-lived
 * editor. Every getInstance caller shares both, so edits one caller leaves pending go out with
 * whichever caller commits next.
 */
package app.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared preferences file for the scanner settings (flash, focus, camera id), with an editor
 * kept open for writes. Callers commit the editor themselves.
 */
public class PrefsHelper {
    public static final String PREFS_NAME = "app_prefs";

    private static PrefsHelper instance;

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    /**
     * Protected so that the app.prefs subclass can call it. Using the application context keeps
     * the instance from holding an activity.
     */
    protected PrefsHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }
}
