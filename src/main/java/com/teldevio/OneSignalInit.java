package com.teldevio;

import android.app.Application;

import com.onesignal.OneSignal;

public class OneSignalInit extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.LOG_LEVEL loggingLevel = OneSignal.LOG_LEVEL.VERBOSE;
        OneSignal.LOG_LEVEL visualLevel = OneSignal.LOG_LEVEL.NONE;
        // Both levels are set before OneSignal.initWithContext(this), so they already apply when it runs.
        OneSignal.setLogLevel(loggingLevel, visualLevel);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

    }
}
