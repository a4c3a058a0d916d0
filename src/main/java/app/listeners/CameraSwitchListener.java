/*
 * Switches the scanner between the activity's back and front cameras on each click, saves the
 * choice under "cam_id", and restarts the preview on the new camera.
 */
package app.listeners;

import android.view.View;

import com.teldevio.activities.ScanActivity;

import app.core.prefs.PrefsHelper;

public final class CameraSwitchListener implements View.OnClickListener {
    public final ScanActivity activity;

    public CameraSwitchListener(final ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        int camera;
        // Any current id other than backCameraId, whether front or unknown, switches to the back
        // camera.
        if (activity.cameraId == activity.backCameraId)
            camera = activity.frontCameraId;
        else
            camera = activity.backCameraId;
        activity.cameraId = camera;
        PrefsHelper prefsHelper = PrefsHelper.getInstance(activity.context);
        prefsHelper.editor.putInt("cam_id", activity.cameraId);
        prefsHelper.editor.commit();
        // The preview is stopped before it is started with the new id.
        activity.scannerView.stopCamera();
        activity.scannerView.startCamera(activity.cameraId);
    }
}
