package app.ui.categories;

import android.content.Intent;
import android.view.View;

import com.teldevio.activities.ProductsActivity;

import app.ui.listener.ViewClickListener;

/**
 * Opens the product list filtered by the tapped occasion of the Categories tab.
 */
public final class OccasionListClickListener implements ViewClickListener {
    public final CategoriesFragment categoriesFragment;

    public OccasionListClickListener(CategoriesFragment categoriesFragment) {
        this.categoriesFragment = categoriesFragment;
    }

    @Override
    public final void onViewClick(final int position, final View view) {
        Intent intent = new Intent(categoriesFragment.getContext(), ProductsActivity.class);
        intent.putExtra("occasion_id", categoriesFragment.occasionItems.get(position).id);
        categoriesFragment.startActivity(intent);
    }
}
