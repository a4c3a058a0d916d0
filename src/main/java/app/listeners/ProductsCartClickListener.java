/*
 * Routes the cart button on the product list screen by the current sign-in state: signed-in users
 * go to the cart, everyone else to the login screen. It checks Firebase on each tap.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.teldevio.activities.CartActivity;
import com.teldevio.activities.LoginActivity;
import com.teldevio.activities.ProductsActivity;
import com.google.firebase.auth.FirebaseAuth;

public final class ProductsCartClickListener implements View.OnClickListener {

    public final ProductsActivity activity;

    public ProductsCartClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // getCurrentUser() is read fresh, so a login that finished since the last tap changes the
        // target.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            intent = new Intent(activity.getApplicationContext(), CartActivity.class);
        } else {
            intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
        }
        activity.startActivity(intent);
    }
}
