// Stand-in for the edmodo Android image cropper's com.theartofdev.edmodo.cropper.CropImageView
// (not served here): only its guidelines choice and crop result types, which the app uses.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    /** When the crop window shows its guidelines. */
    public enum Guidelines {
        /**
         * The library's Guidelines also has OFF, which this stub lacks.
         */
        ON_TOUCH,
        ON
    }

    /** The outcome of a crop: the cropped image's uri, or the error that stopped it. */
    public static class CropResult {
        private final Uri mUri;
        private final Exception mError;

        CropResult(Uri uri, Exception error) {
            mUri = uri;
            mError = error;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }
    }
}
