// Stand-in for the OneSignal SDK's com.onesignal.OSMutableNotification (not served here): a copy of a
// notification whose display an extender can change.
package com.onesignal;

import androidx.core.app.NotificationCompat;

public class OSMutableNotification extends OSNotification {

    NotificationCompat.Extender extender;

    OSMutableNotification(OSNotification notification) {
        super(notification.androidNotificationId, notification.title, notification.body);
    }

    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }
}
