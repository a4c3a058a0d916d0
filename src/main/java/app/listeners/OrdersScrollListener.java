/*
 * Scroll listener that requests the next page of orders when the user scrolls down to the bottom
 * while the activity's progress bar is visible.
 */
package app.listeners;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.teldevio.activities.OrdersActivity;

public final class OrdersScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final OrdersActivity ordersActivity;

    @Override
    public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bottom is reached when scrollY is at least the last child's height minus the view's
        // height; for example, 3000 - 1200 = 1800. Upward scrolls and a hidden progress bar are
        // ignored.
        if (view.getChildAt(view.getChildCount() - 1) != null &&
                scrollY >= view.getChildAt(view.getChildCount() - 1).getMeasuredHeight() - view.getMeasuredHeight() &&
                scrollY > oldScrollY &&
                ordersActivity.progressBar.getVisibility() == View.VISIBLE) {
            ordersActivity.page = ordersActivity.page + 1;
            ordersActivity.loadOrders();
        }
    }

    public OrdersScrollListener(OrdersActivity ordersActivity) {
        this.ordersActivity = ordersActivity;
    }
}
