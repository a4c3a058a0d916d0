/*
 * Swipe-to-refresh listener that sets the orders activity back to page 1 and reloads the orders.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldevio.activities.OrdersActivity;

public final class OrdersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OrdersActivity ordersActivity;

    @Override
    public final void onRefresh() {
        // page is set before loadOrders runs; the scroll listener likewise changes page before the
        // same call.
        ordersActivity.page = 1;
        ordersActivity.loadOrders();
    }

    public OrdersRefreshListener(OrdersActivity ordersActivity) {
        this.ordersActivity = ordersActivity;
    }

}
