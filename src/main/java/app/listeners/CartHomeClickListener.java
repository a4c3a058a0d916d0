/*
 * Leaves the cart for the main screen: starts MainActivity, then finishes the cart activity so
 * Back does not return to the cart.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.teldevio.activities.CartActivity;
import com.teldevio.activities.MainActivity;

public final class CartHomeClickListener implements View.OnClickListener {
    public final CartActivity activity;

    public CartHomeClickListener(final CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
