/*
 * Sends a product to the cart from the details screen. Add to cart and Buy now share this path
 * through the static addToCart. It checks sign-in and the photo requirement, builds the request
 * parts from the activity's current state, and hands them with move to the activity's own
 * addToCart.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.teldevio.activities.LoginActivity;
import com.teldevio.activities.ProductDetailsActivity;
import com.google.firebase.auth.FirebaseAuth;

import es.dmoral.toasty.Toasty;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The details screen's Add to cart button: sends the product and stays on the page.
 */
public final class CartClickListener implements View.OnClickListener {
    public final ProductDetailsActivity activity;

    public CartClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // move is false, so the user stays on the details page.
        addToCart(activity, false);
    }

    /**
     * Signed out: opens the login screen. A product that needs a photo and has none: asks for one.
     * Else blocks touches, shows the loader and sends quantity 1 of the chosen variant with the
     * message and the cropped photo (a file in the app cache) as the "image" part, if any. The
     * variant is sent as its index in the product's variants, as the cart reads it back.
     * move opens the cart once the item is added.
     */
    public static void addToCart(ProductDetailsActivity activity, boolean move) {
        // Checked first, so a signed-out user is never asked for a photo. The uid lookup further
        // down depends on this check having passed.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
        } else if (activity.productModel.photoRequired && activity.selectedImageUri == null) {
            Toasty.warning(activity.getApplicationContext(), "Please select an image", Toast.LENGTH_SHORT).show();
        } else {
            // Blocks touches on the whole window, so further taps cannot start another add. The
            // flag stays set until something clears it.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            activity.loaderLayout.setVisibility(View.VISIBLE);
            MultipartBody.Part photoPart = null;
            if (activity.selectedImageUri != null) {
                // The URI's path is used directly as a local file path.
                File photo = new File(activity.selectedImageUri.getPath());
                photoPart = MultipartBody.Part.createFormData("image", photo.getName(), RequestBody.create(MediaType.parse("image/jpeg"), photo));
            }
            // The uid is sent as a text/plain RequestBody, not a String part.
            RequestBody uid = RequestBody.create(MediaType.parse("text/plain"), FirebaseAuth.getInstance().getCurrentUser().getUid());
            // Quantity is always 1, and selectedIndex is sent as a string.
            activity.addToCart(photoPart, uid, activity.userMessageLayout.getEditText().getText().toString(), 1,
                    String.valueOf(activity.selectedIndex), activity.productModel.productId, move);
        }
    }
}
