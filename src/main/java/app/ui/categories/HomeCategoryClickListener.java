package app.ui.categories;

import android.content.Intent;
import android.view.View;

import com.teldevio.activities.ProductsActivity;

import app.ui.listener.ViewClickListener;

/**
 * Opens the product list filtered by the tapped home category.
 */
public final class HomeCategoryClickListener implements ViewClickListener {
    public final HomeFragment homeFragment;

    public HomeCategoryClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onViewClick(final int position, final View view) {
        Intent intent = new Intent(homeFragment.getContext(), ProductsActivity.class);
        intent.putExtra("category_id", homeFragment.categoryItems.get(position).id);
        homeFragment.startActivity(intent);
    }
}
