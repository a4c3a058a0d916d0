package com.teldevio;

import android.app.Application;

import i.f.r2;

public class OneSignalInit extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        r2.s_2 loggingLevel = r2.s_2.VERBOSE;
        r2.s_2 visualLevel = r2.s_2.NONE;
        // Both levels are set before r2.B(this), so they already apply when it runs.
        r2.h = loggingLevel;
        r2.g = visualLevel;
        r2.B(this);
        r2.O("YOUR_ONESIGNAL_APP_ID");

    }
}
