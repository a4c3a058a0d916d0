/*
 * Lists the signed-in user's orders one page at a time. onCreate binds the views, hides the search
 * and location rows, puts a back arrow in the toolbar and loads the page held in page. loadOrders
 * adds each response to orders, the list the OrderAdapter was built with. Refresh and scroll
 * events go to OrdersRefreshListener and OrdersScrollListener, which are handed this activity. The
 * progress indicator stays visible until a page returns fewer than ten orders.
 */
package com.teldevio.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldevio.R;
import com.google.firebase.auth.FirebaseAuth;

import app.listeners.OrdersScrollListener;
import app.listeners.OrderDetailsClickListener;
import app.listeners.OrdersRefreshListener;
import app.adapter.OrderAdapter;
import app.api.ApiClientFactory;
import app.model.order.Order;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersActivity extends AppCompatActivity {
    public RecyclerView ordersList;
    public SwipeRefreshLayout refreshLayout;
    public NestedScrollView scrollView;
    public RelativeLayout searchLayout, locationLayout;
    public ProgressBar progressBar;

    public ArrayList<Order> orders = new ArrayList<>();
    /**
     * One-based page number sent with each getOrders call. Page 1 replaces the list, and any
     * higher page appends to it.
     */
    public Integer page = 1;

    public OrderAdapter ordersAdapter;

    public ApiClientFactory apiClient;

    public final void loadOrders() {
        // Requests the current page for the Firebase uid. getCurrentUser() must be non-null, so
        // this screen is meant only for signed-in users. A running refresh spinner is stopped on
        // both success and failure.
        Call<List<Order>> ordersCall = apiClient.createApiService().getOrders(page, FirebaseAuth.getInstance().getCurrentUser().getUid());
        ordersCall.enqueue(new Callback<List<Order>>() {
            @Override
            public void onResponse(Call<List<Order>> call, Response<List<Order>> response) {
                if(response.isSuccessful() && response.body() != null) {
                    if(page == 1) {
                        orders.clear();
                    }

                    // The indicator is shown after each page, so paging goes on after a refresh.
                    progressBar.setVisibility(View.VISIBLE);

                    // Fewer than ten orders marks the last page: a page of 7 hides the indicator,
                    // while a full page of 10 leaves it shown.
                    if(response.body().size() < 10) {
                        progressBar.setVisibility(View.GONE);
                    }

                    orders.addAll(response.body());
                    // The adapter holds this same list, so notifying after the add redraws every
                    // row with the new data.
                    ordersAdapter.notifyDataSetChanged();
                }

                if(refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<Order>> call, Throwable t) {
                if(refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);

        apiClient = new ApiClientFactory(getApplicationContext());

        // Built around the orders list before any data is loaded.
        ordersAdapter = new OrderAdapter(getApplicationContext(), OrdersActivity.this, orders);

        searchLayout = findViewById(R.id.rlSearchLyt);
        locationLayout = findViewById(R.id.rlLocationLayout);
        ordersList = findViewById(R.id.rvOrders);
        refreshLayout = findViewById(R.id.srlRefresh);
        scrollView = findViewById(R.id.nsvMainScroll);
        progressBar = findViewById(R.id.pbLoading);

        // The spinner is switched on by hand for the first load, which is not started by a swipe;
        // loadOrders switches it off.
        refreshLayout.setRefreshing(true);

        searchLayout.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);

        setSupportActionBar(findViewById(R.id.tbMainToolbar));
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_baseline_arrow_back_24));
        }

        ordersList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ordersList.setAdapter(ordersAdapter);

        loadOrders();

        ordersAdapter.listener = new OrderDetailsClickListener(this);
        refreshLayout.setOnRefreshListener(new OrdersRefreshListener(this));
        scrollView.setOnScrollChangeListener(new OrdersScrollListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow reports android.R.id.home and is treated as Back; other items
            // go to the default handling.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

}
