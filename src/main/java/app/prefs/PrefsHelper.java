/*
 * Keeps its own singleton, separate from the parent's. The two getInstance methods therefore
 * return two different objects, each with its own editor, over the same file.
 */
package app.prefs;

import android.content.Context;

/**
 * The same helper as {@link app.core.prefs.PrefsHelper} (same file, same fields), under the name
 * the scanner screen imports.
 */
public class PrefsHelper extends app.core.prefs.PrefsHelper {
    private static PrefsHelper instance;

    /**
     * Private, so getInstance is the only way to create one.
     */
    private PrefsHelper(Context context) {
        super(context);
    }

    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }
}
