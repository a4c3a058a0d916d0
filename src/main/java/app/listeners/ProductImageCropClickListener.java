package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldevio.activities.ProductDetailsActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ProductImageCropClickListener implements View.OnClickListener {
    public final ProductDetailsActivity activity;

    @Override
    public final void onClick(View view) {
        // Crop options: fields i, M, E and F are set before options.a() is called.
        i.j.a.a.f_2 options = new i.j.a.a.f_2();
        options.i = CropImageView.d.ON;
        options.M = 90;
        options.E = 512;
        options.F = 512;
        options.a();
        options.a();
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // No source image is given.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // The result arrives with request code 203, so the activity's result handling must check
        // that same code.
        activity.startActivityForResult(intent, 203);
    }

    public ProductImageCropClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

}
