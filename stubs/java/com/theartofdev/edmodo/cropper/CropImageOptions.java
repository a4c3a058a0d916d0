// Stand-in for the edmodo Android image cropper's com.theartofdev.edmodo.cropper.CropImageOptions
// (not served here): the options the app sets, passed to CropImageActivity in a parcel.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {

    /** Whether the crop window shows guidelines (the stand-in shows no crop window). */
    public CropImageView.Guidelines guidelines;

    /** Size of the cropped image in pixels: the stand-in scales its square crop to it. */
    public int minCropResultWidth;
    public int minCropResultHeight;

    /** JPEG quality of the written image (0 - 100). */
    public int outputCompressQuality;

    public CropImageOptions() {
        guidelines = CropImageView.Guidelines.ON_TOUCH;
        minCropResultWidth = 40;
        minCropResultHeight = 40;
        outputCompressQuality = 90;
    }

    protected CropImageOptions(Parcel in) {
        guidelines = CropImageView.Guidelines.values()[in.readInt()];
        minCropResultWidth = in.readInt();
        minCropResultHeight = in.readInt();
        outputCompressQuality = in.readInt();
    }

    /** Throws IllegalArgumentException when a value is out of range. */
    public void validate() {
        // Only these three fields are checked, while the library's validate also checks its other
        // options, such as zoom, aspect ratio and crop window sizes.
        if (minCropResultWidth < 0) {
            throw new IllegalArgumentException("Cannot set min crop result width value to a number < 0");
        }
        if (minCropResultHeight < 0) {
            throw new IllegalArgumentException("Cannot set min crop result height value to a number < 0");
        }
        if (outputCompressQuality < 0 || outputCompressQuality > 100) {
            throw new IllegalArgumentException("Cannot set output compress quality outside 0 - 100");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(guidelines.ordinal());
        dest.writeInt(minCropResultWidth);
        dest.writeInt(minCropResultHeight);
        dest.writeInt(outputCompressQuality);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
