/*
 * Click listener that opens the image cropper activity from the product details screen. It uses
 * guidelines, compression quality 90 and a minimum result of 512 by 512 pixels, and the result
 * comes back to the activity under request code 203.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldevio.activities.ProductDetailsActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ProductImageCropClickListener implements View.OnClickListener {
    public final ProductDetailsActivity activity;

    @Override
    public final void onClick(View view) {
        // Crop options: four fields are set before options.validate() is called.
        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        options.outputCompressQuality = 90;
        options.minCropResultWidth = 512;
        options.minCropResultHeight = 512;
        // validate() throws if an option is out of range, so bad settings fail here before the
        // intent is built.
        options.validate();
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // With a null source, the crop activity has the user pick an image itself.
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, null);
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);
        // The product details activity must match 203 in its result handling to receive the
        // cropped image.
        activity.startActivityForResult(intent, 203);
    }

    public ProductImageCropClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

}
