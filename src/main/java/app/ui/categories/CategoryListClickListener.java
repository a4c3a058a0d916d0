package app.ui.categories;

import android.content.Intent;
import android.view.View;

import com.teldevio.activities.ProductsActivity;

import app.ui.listener.ViewClickListener;

/**
 * Opens the product list filtered by the tapped category of the Categories tab.
 */
public final class CategoryListClickListener implements ViewClickListener {
    public final CategoriesFragment categoriesFragment;

    public CategoryListClickListener(CategoriesFragment categoriesFragment) {
        this.categoriesFragment = categoriesFragment;
    }

    @Override
    public final void onViewClick(final int position, final View view) {
        Intent intent = new Intent(categoriesFragment.getContext(), ProductsActivity.class);
        intent.putExtra("category_id", categoriesFragment.categoryItems.get(position).id);
        categoriesFragment.startActivity(intent);
    }
}
