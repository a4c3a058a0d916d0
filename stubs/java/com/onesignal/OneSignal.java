// Stand-in for the OneSignal push SDK's com.onesignal.OneSignal (not served here): log levels, init,
// app id, email and the device's push user id (made on first init, kept in the app's preferences).
// deliverNotification plays the push service: it hands a notification to the extension class that the
// manifest names (meta-data com.onesignal.NotificationServiceExtension) and posts what it completes.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;

public class OneSignal {

    static final String TAG = "OneSignal";
    static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    static SharedPreferences prefs;

    public enum LOG_LEVEL { NONE, WARN, DEBUG, VERBOSE }

    /** The notification service extension that the manifest names. */
    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    OneSignal() {
    }

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLogLevel) {
        // The visual level is ignored, unlike OneSignal, which shows messages at that level in
        // on-screen alerts.
        OneSignal.logCatLevel = logCatLevel;
    }

    /** Opens the SDK's preferences and makes the device's user id the first time. */
    public static void initWithContext(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        if (!prefs.contains("user_id")) {
            // The user id is made locally at once, unlike OneSignal, whose user id comes from its
            // server after the device registers.
            prefs.edit().putString("user_id", UUID.randomUUID().toString()).apply();
        }
        log(LOG_LEVEL.DEBUG, "initWithContext: user id " + prefs.getString("user_id", null));
    }

    public static void setAppId(String newAppId) {
        // The app id is only logged and nothing registers with a push service, unlike OneSignal,
        // which needs the id before it registers the device.
        log(LOG_LEVEL.DEBUG, "setAppId: " + newAppId);
    }

    public static void setEmail(String email) {
        prefs.edit().putString("email", email).apply();
        log(LOG_LEVEL.DEBUG, "setEmail: " + email);
    }

    /** The device state, or null before initWithContext. */
    public static OSDeviceState getDeviceState() {
        return prefs == null ? null : new OSDeviceState(prefs.getString("user_id", null));
    }

    /**
     * The push service's part: a notification with this title and body arrives; the manifest's
     * extension runs and the notification it completes is posted through NotificationManager.
     */
    public static void deliverNotification(Context context, String title, String body) {
        OSNotification notification = new OSNotification(title, body);
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(context, notification);
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String extension = info.metaData == null ? null : info.metaData.getString("com.onesignal.NotificationServiceExtension");
            if (extension == null) {
                event.complete(notification);
                return;
            }
            OSRemoteNotificationReceivedHandler handler = (OSRemoteNotificationReceivedHandler) Class.forName(extension).getDeclaredConstructor().newInstance();
            handler.remoteNotificationReceived(context, event);
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot run the notification service extension", e);
        }
    }

    static void log(LOG_LEVEL level, String message) {
        if (level.ordinal() <= logCatLevel.ordinal()) {
            Log.println(level == LOG_LEVEL.VERBOSE ? Log.VERBOSE : Log.DEBUG, TAG, message);
        }
    }
}
