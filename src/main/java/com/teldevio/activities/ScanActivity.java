/*
 * Runs a ZXingScannerView barcode scanner inside the content frame, with flash, auto-focus and
 * camera settings. onCreate reads the flash and focus flags and a camera id through PrefsHelper,
 * finds the front and back camera ids, picks the barcode formats and asks for camera and storage
 * permission. The three fab listeners each get this activity and work on its public fields.
 * onResume starts the camera with the current cameraId, flashOn and autoFocus and gives scan
 * results to ScanResultHandler, and onPause stops it, so the field values at resume are the ones
 * the camera uses.
 */
package com.teldevio.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.teldevio.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.listeners.CameraSwitchListener;
import app.listeners.FlashToggleListener;
import app.listeners.FocusToggleListener;
import app.listeners.ScanResultHandler;
import app.prefs.PrefsHelper;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanActivity extends AppCompatActivity{
    public ZXingScannerView scannerView;
    public FloatingActionButton flashFab, focusFab,cameraFab;
    /**
     * Holds indices into ZXingScannerView.ALL_FORMATS; null or empty means every format.
     */
    public ArrayList<Integer> formatIndices;
    public boolean flashOn, autoFocus;
    public int cameraId,frontCameraId,backCameraId;
    public ViewGroup contentFrame;
    public Context context;
    public RelativeLayout searchLayout, locationLayout;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        activity = this;
        context = getApplicationContext();
        // With no stored values, flash starts off and auto-focus starts on.
        flashOn = PrefsHelper.getInstance(context).prefs.getBoolean("flash", false);
        autoFocus = PrefsHelper.getInstance(context).prefs.getBoolean("focus", true);
        // -1 marks that no camera id is stored.
        cameraId = PrefsHelper.getInstance(context).prefs.getInt("cam_id", -1);
        if (cameraId == -1) {
            cameraId = backCameraId;
        }

        int numberOfCameras = Camera.getNumberOfCameras();
        // When several cameras face the same way, the last one found wins; with camera 0 facing
        // back and camera 1 facing front, backCameraId is 0 and frontCameraId is 1.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
            }
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
            }
        }

        // The stored camera is reset to the back camera
        PrefsHelper prefsHelper = PrefsHelper.getInstance(context);
        // commit writes the preference at once, before the method goes on.
        prefsHelper.editor.putInt("cam_id",backCameraId);
        prefsHelper.editor.commit();

        contentFrame = findViewById(R.id.content_frame);
        flashFab = findViewById(R.id.flash);
        focusFab = findViewById(R.id.focus);
        cameraFab = findViewById(R.id.camera);
        searchLayout = findViewById(R.id.rlSearchLyt);
        locationLayout = findViewById(R.id.rlLocationLayout);

        if (flashOn) {
            flashFab.setImageResource(R.drawable.ic_flash_off);
        } else {
            flashFab.setImageResource(R.drawable.ic_flash_on);
        }

        if (autoFocus) {
            focusFab.setImageResource(R.drawable.ic_focus_off);
        } else {
            focusFab.setImageResource(R.drawable.ic_focus_on);
        }

        // The scanner view is made with the activity itself and is only put into the frame in
        // onResume.
        scannerView = new ZXingScannerView(activity);
        searchLayout.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);

        Toolbar toolbar = findViewById(R.id.tbMainToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_baseline_arrow_back_24));
        }

        // Without a selection, every supported barcode format is enabled
        ArrayList formats = new ArrayList<>();
        if (formatIndices == null || formatIndices.isEmpty()) {
            formatIndices = new ArrayList<>();
            // If ALL_FORMATS has n entries, the indices 0 to n-1 are added.
            for (int i = 0; i < ZXingScannerView.ALL_FORMATS.size(); i++) {
                formatIndices.add(i);
            }
        }
        for (int index : formatIndices) {
            formats.add(ZXingScannerView.ALL_FORMATS.get(index));
        }
        if (scannerView != null) {
            scannerView.setFormats(formats);
        }

        // Both permissions are asked for when either one is missing; the request code 445 is
        // passed back to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    445);
        }

        flashFab.setOnClickListener(new FlashToggleListener(ScanActivity.this));

        focusFab.setOnClickListener(new FocusToggleListener(ScanActivity.this));

        cameraFab.setOnClickListener(new CameraSwitchListener(ScanActivity.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scannerView != null) {
            // A view that still has a parent can't be added again, since addView throws
            // IllegalStateException, so it is first detached from its old parent.
            if (scannerView.getParent() != null) {
                ((ViewGroup) scannerView.getParent()).removeView(scannerView);
            }
            contentFrame.addView(scannerView);

            // A running camera is stopped before it is started again with the current camera id.
            if (scannerView.isActivated()) {
                scannerView.stopCamera();
            }
            scannerView.setResultHandler(new ScanResultHandler(ScanActivity.this));
            scannerView.startCamera(cameraId);
            // Flash and focus are applied after the camera starts, using the values the fab
            // listeners may have changed.
            scannerView.setFlash(flashOn);
            scannerView.setAutoFocus(autoFocus);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the camera while paused frees it; onResume starts it again.
        if (scannerView != null) {
            scannerView.stopCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

}
