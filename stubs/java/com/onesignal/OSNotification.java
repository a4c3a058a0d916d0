// Stand-in for the OneSignal SDK's com.onesignal.OSNotification (not served here): a received
// notification.
package com.onesignal;

import java.util.concurrent.atomic.AtomicInteger;

public class OSNotification {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    final int androidNotificationId;
    final String title;
    final String body;

    OSNotification(String title, String body) {
        this(nextId.getAndIncrement(), title, body);
    }

    OSNotification(int androidNotificationId, String title, String body) {
        this.androidNotificationId = androidNotificationId;
        this.title = title;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    /** A copy that can be changed before it is displayed. */
    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(this);
    }
}
