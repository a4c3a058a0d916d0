package app.ui.categories;

import android.content.Intent;
import android.view.View;

import com.teldevio.activities.ProductsActivity;

import app.ui.listener.ViewClickListener;

/**
 * Opens the product list filtered by the tapped home occasion.
 */
public final class HomeOccasionClickListener implements ViewClickListener {
    public final HomeFragment homeFragment;

    public HomeOccasionClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onViewClick(final int position, final View view) {
        Intent intent = new Intent(homeFragment.getContext(), ProductsActivity.class);
        intent.putExtra("occasion_id", homeFragment.occasionItems.get(position).id);
        homeFragment.startActivity(intent);
    }
}
