/*
 * Handles each remote notification as it arrives: it takes a mutable copy, attaches a
 * ContextHolder built from the supplied Context as the copy's extender, logs the body text and
 * completes the event with the copy.
 */
package com.teldevio;

import android.content.Context;
import android.util.Log;

import app.core.ContextHolder;
import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import java.util.Objects;

public class OneSignalService implements OneSignal.OSRemoteNotificationReceivedHandler {
    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event) {
        OSNotification notification = event.getNotification();
        // A missing notification throws NullPointerException here, before any copy is made or the
        // event is completed.
        Objects.requireNonNull(notification);

        // Only the copy is changed and passed to event.complete; the received notification is left as it
        // was.
        OSMutableNotification mutableNotification = notification.mutableCopy();
        mutableNotification.setExtender(new ContextHolder(context));

        String message = notification.getBody();

        Log.i("OneSignalExample", "Received Notification Data: " + message);
        event.complete(mutableNotification);
    }
}
