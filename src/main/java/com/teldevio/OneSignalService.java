package com.teldevio;

import android.content.Context;
import android.util.Log;

import app.core.ContextHolder;
import i.f.k1;
import i.f.l1;
import i.f.r1;
import i.f.r2;

import java.util.Objects;

public class OneSignalService implements r2.w_2 {
    @Override
    public void remoteNotificationReceived(Context context, r1 event) {
        l1 notification = event.d;
        // A null notification fails here, before any copy is made.
        Objects.requireNonNull(notification);

        // Only the copy is changed and passed to event.a; the received notification is left as it
        // was.
        l1 mutableNotification = new k1(notification);
        mutableNotification.a_4 = new ContextHolder(context);

        String message = notification.i_3;

        Log.i("OneSignalExample", "Received Notification Data: " + message);
        event.a(mutableNotification);
    }
}
