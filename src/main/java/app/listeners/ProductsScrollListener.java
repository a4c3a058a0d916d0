package app.listeners;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.teldevio.activities.ProductsActivity;

/**
 * Loads the next product page when the user scrolls down to the bottom.
 */
public final class ProductsScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final ProductsActivity productsActivity;

    public ProductsScrollListener(final ProductsActivity productsActivity) {
        this.productsActivity = productsActivity;
    }

    @Override
    public final void onScrollChange(final NestedScrollView v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
        // on scroll change we are checking when users scroll as bottom.
        // getChildAt returns null for index -1, so an empty scroll view is skipped.
        if (v.getChildAt(v.getChildCount() - 1) != null) {

            // The bottom counts as reached once scrollY is at least the last child's height minus
            // the viewport height, e.g. 2400 − 800 = 1600. An upward scroll never triggers a load.
            if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                // Only loads while the progress bar is visible.
                if (productsActivity.progressBar.getVisibility() == View.VISIBLE) {
                    productsActivity.page += 1;
                    productsActivity.loadProducts();
                }
            }
        }
    }
}
