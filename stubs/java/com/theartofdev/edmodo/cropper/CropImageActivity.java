// Stand-in for the edmodo Android image cropper's com.theartofdev.edmodo.cropper.CropImageActivity
// (not served here): lets the user pick an image, crops its centred square, scales it to the
// options' size and writes it as a JPEG into the app's cache, with no crop window to adjust.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Started with CROP_IMAGE_EXTRA_BUNDLE holding CROP_IMAGE_EXTRA_SOURCE (the image uri, or null to
 * pick one with ACTION_GET_CONTENT) and CROP_IMAGE_EXTRA_OPTIONS. Returns RESULT_OK with a
 * CropImage.ActivityResult under CROP_IMAGE_EXTRA_RESULT, CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE
 * with the error in it, or RESULT_CANCELED when no image was picked.
 */
public class CropImageActivity extends Activity {

    private CropImageOptions mOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        bundle.setClassLoader(CropImageOptions.class.getClassLoader());
        mOptions = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        Uri source = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        if (savedInstanceState == null) {
            if (source == null) {
                // When no source is given, the library offers a chooser of camera and gallery
                // apps, but this stub sends only an ACTION_GET_CONTENT request for an image.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE);
            } else {
                crop(source);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                crop(data.getData());
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    /** Crops, writes and returns the result, then closes the screen. */
    private void crop(Uri source) {
        Intent result = new Intent();
        try {
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Failed to decode image: " + source);
            }
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            // In the library these two fields only set the smallest crop the user may make, but
            // here they fix the output size, so unequal values stretch the square.
            Bitmap scaled = Bitmap.createScaledBitmap(square, mOptions.minCropResultWidth, mOptions.minCropResultHeight, true);
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                scaled.compress(Bitmap.CompressFormat.JPEG, mOptions.outputCompressQuality, out);
            }
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(file), null));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(null, e));
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }
}
