// Stand-in for Toasty's es.dmoral.toasty.Toasty (not served here): each call returns a real,
// plain android.widget.Toast with the given text and duration; icons and tints are not drawn.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public class Toasty {

    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor, int textColor, int duration, boolean withIcon, boolean shouldTint) {
        // textColor is ignored as well, whereas Toasty's custom sets it on the message text.
        return Toast.makeText(context, message, duration);
    }
}
