package com.teldevio;

import android.app.Application;

import com.onesignal.OneSignal;

public class OneSignalInit extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Both levels are set before OneSignal.initWithContext(this), so they already apply when it runs.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

    }
}
