/*
 * Turns a tap position into a ProductsActivity launch, with the category id as an extra. It reads
 * the list it was given at tap time. That list must be the same object the adapter displays, or a
 * position can point at another item or run past the end.
 */
package app.ui.categories;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.teldevio.activities.ProductsActivity;

import java.util.List;

import app.model.Brand;
import app.ui.listener.ViewClickListener;

/**
 * Opens the product list filtered by the tapped category of a tab's list (home or Categories).
 */
public final class HomeCategoryClickListener implements ViewClickListener {
    public final Fragment fragment;
    public final List<Brand> items;

    public HomeCategoryClickListener(HomeFragment homeFragment) {
        // Binds to HomeFragment's own category list.
        this(homeFragment, homeFragment.categoryItems);
    }

    public HomeCategoryClickListener(Fragment fragment, List<Brand> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onViewClick(final int position, final View view) {
        Intent intent = new Intent(fragment.getContext(), ProductsActivity.class);
        intent.putExtra("category_id", items.get(position).id);
        fragment.startActivity(intent);
    }
}
