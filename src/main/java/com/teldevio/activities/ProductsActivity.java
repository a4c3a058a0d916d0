/*
 * Lists products in a two-column grid, loading them page by page from the server, filtered by
 * category, occasion, the city stored in default shared preferences and an optional qr id.
 * onCreate reads the filters from the intent, makes the first request, and then sets the item
 * click, scroll and cart listeners, each given this activity. loadProducts reads the current page
 * field and writes the results into products, the same list the adapter shows, so the grid
 * refreshes through notifyDataSetChanged.
 */
package com.teldevio.activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import app.adapter.ProductAdapter;
import app.api.ApiClientFactory;
import app.listeners.ProductItemClickListener;
import app.listeners.ProductsCartClickListener;
import app.listeners.ProductsRetryClickListener;
import app.listeners.ProductsScrollListener;
import app.model.catalog.Product;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class ProductsActivity extends AppCompatActivity {
    /**
     * page starts at 1; loadProducts reads it on each call, and a page of 1 replaces the list
     * instead of adding to it.
     */
    public Integer page = 1,categoryId;
    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    public GridLayoutManager layoutManager;
    public ProductAdapter productAdapter;
    public ProgressBar progressBar;
    public RelativeLayout locationLayout;
    public FloatingActionButton cartFab;
    /**
     * The adapter gets this same list object, so it is changed in place with clear and addAll
     * rather than replaced.
     */
    public ArrayList<Product> products = new ArrayList<>();
    public ApiClientFactory apiClient;
    public String qrId;
    public Integer occasionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_products);

        Toolbar toolbar = findViewById(R.id.tbMainToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_baseline_arrow_back_24));
        }

        apiClient = new ApiClientFactory(getApplicationContext());

        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        productAdapter = new ProductAdapter(getApplicationContext(), this, products,Boolean.FALSE);
        recyclerView = findViewById(R.id.rvProducts);
        scrollView = findViewById(R.id.nsvProductScroll);
        progressBar = findViewById(R.id.pbLoading);
        locationLayout = findViewById(R.id.rlLocationLayout);
        cartFab = findViewById(R.id.fabCart);
        locationLayout.setVisibility(View.GONE);

        recyclerView.setAdapter(productAdapter);
        recyclerView.setLayoutManager(layoutManager);

        // getIntExtra gives 0 when the extra is missing, which loadProducts turns into null.
        categoryId = getIntent().getIntExtra("category_id",0);
        occasionId = getIntent().getIntExtra("occasion_id",0);
        // The intent must carry extras, since getExtras() is read directly; without a "qr_id" key
        // qrId stays null.
        if(getIntent().getExtras().containsKey("qr_id"))
            qrId = getIntent().getStringExtra("qr_id");
        else qrId = null;

        // The first load starts before the item click listener is set on the adapter on the next
        // line.
        loadProducts();

        productAdapter.listener = new ProductItemClickListener(ProductsActivity.this);

        scrollView.setOnScrollChangeListener(new ProductsScrollListener(ProductsActivity.this));

        cartFab.setOnClickListener(new ProductsCartClickListener(ProductsActivity.this));

    }

    public final void loadProducts() {
        // 0 means no filter
        if(categoryId!=null && categoryId == 0) categoryId=null;
        if(occasionId!=null && occasionId == 0) occasionId=null;
        // The city comes from the "selected_city" preference, with a fixed fallback name; the last
        // two request arguments are always null.
        Call<List<Product>> productsCall = apiClient.createApiService().getProducts(page,categoryId,occasionId, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("selected_city","Mathura"),qrId,null,null);
        productsCall.enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                // A non-success response changes nothing: the list is not updated and no retry
                // prompt is shown.
                if (response.isSuccessful()) {
                    // Clearing on page 1 keeps a reload of the first page from doubling the list.
                    if (page == 1) products.clear();
                    // A short page means there is nothing more to load
                    if(response.body().size()<10) progressBar.setVisibility(View.GONE);
                    products.addAll(response.body());
                    productAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                // A failed page is offered again
                Snackbar.make(getWindow().getDecorView().getRootView(), "Oops something went wrong!", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new ProductsRetryClickListener(ProductsActivity.this)).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
