/*
 * Wraps an Android Context in a public final field and acts as a notification extender whose
 * extend hands the builder back untouched, so applying it adds nothing.
 */
package app.core;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public final class ContextHolder implements NotificationCompat.Extender {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    /** Leaves the notification as it was built. */
    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
        return builder;
    }
}
