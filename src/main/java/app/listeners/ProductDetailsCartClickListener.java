/*
 * Sends the cart button on the product details screen to the cart when a Firebase user is signed
 * in, and otherwise to the login screen. The check runs on every tap, so signing in or out between
 * taps is respected.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.teldevio.activities.CartActivity;
import com.teldevio.activities.LoginActivity;
import com.teldevio.activities.ProductDetailsActivity;
import com.google.firebase.auth.FirebaseAuth;

public final class ProductDetailsCartClickListener implements View.OnClickListener {

    public final ProductDetailsActivity activity;

    public ProductDetailsCartClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // The intent is built from the application context, but it is started from the activity
        // below.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            intent = new Intent(activity.getApplicationContext(), CartActivity.class);
        } else {
            intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
        }
        activity.startActivity(intent);
    }
}
