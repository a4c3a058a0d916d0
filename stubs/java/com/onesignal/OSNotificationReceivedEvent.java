// Stand-in for the OneSignal SDK's com.onesignal.OSNotificationReceivedEvent (not served here): the
// notification handed to the service extension; complete() posts the notification it is given
// (none for null) through NotificationManager, once.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class OSNotificationReceivedEvent {

    static final String CHANNEL_ID = "onesignal_default";

    final Context context;
    final OSNotification notification;
    boolean completed;

    OSNotificationReceivedEvent(Context context, OSNotification notification) {
        this.context = context;
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    /**
     * If complete() is never called, the notification is never posted in this stub, unlike
     * OneSignal, which displays the original after a timeout.
     */
    public synchronized void complete(OSNotification notification) {
        if (completed) {
            return;
        }
        completed = true;
        if (notification == null) {
            OneSignal.log(OneSignal.LOG_LEVEL.DEBUG, "complete(null): notification not displayed");
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(notification.title)
                .setContentText(notification.body)
                .setAutoCancel(true);
        if (notification instanceof OSMutableNotification && ((OSMutableNotification) notification).extender != null) {
            builder.extend(((OSMutableNotification) notification).extender);
        }
        manager.notify(notification.androidNotificationId, builder.build());
        OneSignal.log(OneSignal.LOG_LEVEL.DEBUG, "notification " + notification.androidNotificationId + " posted");
    }
}
