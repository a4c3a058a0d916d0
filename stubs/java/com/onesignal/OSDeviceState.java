// Stand-in for the OneSignal SDK's com.onesignal.OSDeviceState (not served here).
package com.onesignal;

public class OSDeviceState {

    final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    /** The device's push user id. */
    public String getUserId() {
        return userId;
    }
}
