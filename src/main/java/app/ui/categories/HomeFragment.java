/*
 * Builds the home screen from four sections: an image slider, a horizontal category row, a
 * three-column occasion grid and a horizontal recommended-product row, each backed by a list field
 * the fragment owns. onCreateView wires adapters and layout managers to the views, switches the
 * refresh indicator on, then enqueues four independent requests. Their callbacks replace those
 * lists in place and notify the matching adapter. CategoryCallback and OccasionCallback reach into
 * the fragment's public fields, so they rely on onCreateView having assigned the adapters and
 * refreshLayout before any response is handled.
 */
package app.ui.categories;

import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.teldevio.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BannerPagerAdapter;
import app.adapter.CategoryAdapter;
import app.adapter.OccasionAdapter;
import app.adapter.ProductAdapter;
import app.api.ApiClientFactory;
import app.model.Brand;
import app.model.HomeSlide;
import app.model.NamedImage;
import app.model.catalog.Product;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    public View rootView;

    /* Home Slider */
    public ViewPager sliderPager;
    /**
     * Assigned in onCreateView; loadSlides notifies it after refilling slides.
     */
    public BannerPagerAdapter sliderAdapter;

    /* Category Section */
    public CategoryAdapter categoryAdapter;
    public RecyclerView categoryRecycler;
    public LinearLayoutManager categoryLayoutManager;

    /* Occasion Section */
    public OccasionAdapter occasionAdapter;
    public RecyclerView occasionRecycler;
    public GridLayoutManager occasionLayoutManager;

    /* Recommended Products Section */
    public ProductAdapter recommendedAdapter;
    public RecyclerView recommendedRecycler;
    public LinearLayoutManager recommendedLayoutManager;

    /* Refresh the page */
    public SwipeRefreshLayout refreshLayout;

    /* Communication Interface with the server */
    public ApiClientFactory apiClient;

    /* Container used to store data for home slider */
    public ArrayList<HomeSlide> slides = new ArrayList<>();

    /* Container used to store recommended products */
    public ArrayList<Product> recommendedItems = new ArrayList<>();

    /* Container used to store data of categories */
    public ArrayList<Brand> categoryItems = new ArrayList<>();

    /* Container used to store data of occasional gifts */
    public ArrayList<NamedImage> occasionItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, null);

        // One factory serves every request in this fragment; each load calls createApiService() on
        // it.
        apiClient = new ApiClientFactory(getContext());
        // Each adapter is given one of the list fields; the load callbacks clear and refill that
        // same list object rather than replacing it.
        recommendedAdapter = new ProductAdapter(getContext(), getActivity(), recommendedItems, true);
        categoryAdapter = new CategoryAdapter(getContext(), getActivity(), categoryItems, false);
        occasionAdapter = new OccasionAdapter(getContext(), getActivity(), occasionItems, false);

        // Both rows scroll sideways; the false flag keeps the normal, non-reversed item order.
        recommendedLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        categoryLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // Occasions are laid out three per row.
        occasionLayoutManager = new GridLayoutManager(getActivity(), 3);

        sliderPager = rootView.findViewById(R.id.vpImageSlider);

        categoryRecycler = rootView.findViewById(R.id.rvProductCategory);

        refreshLayout = rootView.findViewById(R.id.srlRefresh);

        occasionRecycler = rootView.findViewById(R.id.rvOccasion);

        recommendedRecycler = rootView.findViewById(R.id.rvRecommended);

        // The slider adapter is created inline and kept in sliderAdapter so that loadSlides can
        // notify it later.
        sliderPager.setAdapter(sliderAdapter = new BannerPagerAdapter(getContext(), slides));

        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.setLayoutManager(categoryLayoutManager);

        occasionRecycler.setAdapter(occasionAdapter);
        occasionRecycler.setLayoutManager(occasionLayoutManager);

        recommendedRecycler.setAdapter(recommendedAdapter);
        recommendedRecycler.setLayoutManager(recommendedLayoutManager);

        // The indicator is switched off by loadRecommended's callbacks or by a failed occasion
        // request; the category and slide callbacks leave it alone.
        refreshLayout.setRefreshing(true);

        // The four loads run concurrently and may finish in any order; each one touches only its
        // own list and adapter.
        apiClient.createApiService().getBrands().enqueue(new CategoryCallback(this));

        loadSlides();

        apiClient.createApiService().getOccasions().enqueue(new OccasionCallback(this));

        loadRecommended();

        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        occasionAdapter.listener = new HomeOccasionClickListener(this);

        categoryAdapter.listener = new HomeCategoryClickListener(this);

        recommendedAdapter.listener = new ProductClickListener(this);

        return rootView;
    }

    /**
     * Reads the saved city, falling back to a fixed default when none is stored, and requests
     * products for it; a response with data replaces recommendedItems.
     */
    public final void loadRecommended() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The same preference key and default are used by loadSlides and OfferFragment.loadOffers,
        // so all three follow one city choice.
        String city = preferences.getString("selected_city", "Mathura");

        apiClient.createApiService()
                .getProducts(1, null, null, city, null, null, true)
                .enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<Product>> call, @NonNull Response<List<Product>> response) {
                        // Needs both a successful response and a non-null body. Otherwise the
                        // current items stay in place; the indicator stops either way.
                        if (response.isSuccessful() && response.body() != null) {
                            recommendedItems.clear();
                            recommendedItems.addAll(response.body());

                            // Notifying after addAll makes the row rebind every item, since the
                            // old and new lists are not compared position by position.
                            recommendedAdapter.notifyDataSetChanged();
                        }

                        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<Product>> call, @NonNull Throwable t) {
                        // A network failure keeps the old products and only ends the indicator.
                        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Loads home slides into the slides list, using the "main-home"
     * slide key and the selected city.
     */
    public final void loadSlides() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String city = preferences.getString("selected_city", "Mathura");

        apiClient
                .createApiService()
                .getSlides("main-home", city)
                .enqueue(new Callback<List<HomeSlide>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<HomeSlide>> call, @NonNull Response<List<HomeSlide>> response) {
                        // Unlike loadRecommended, neither outcome here stops the refresh
                        // indicator; an error or a null body leaves the current slides showing.
                        if (response.isSuccessful() && response.body() != null) {
                            slides.clear();
                            slides.addAll(response.body());

                            /* Tell the slider that its data changed */
                            sliderAdapter.notifyDataSetChanged();
                        }
                    }

                    // A failure leaves slides unchanged.
                    @Override
                    public void onFailure(@NonNull Call<List<HomeSlide>> call, @NonNull Throwable t) {

                    }
                });
    }
}
