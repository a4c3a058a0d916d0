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

import w.a0;

/**
 * Home screen with four sections: slider, categories, occasions and recommended products. Each
 * section has its own request, and the requests can finish in any order. Callbacks refill the same
 * list objects given to the adapters instead of assigning new lists.
 */
public class HomeFragment extends Fragment {

    public View rootView;

    /* Home Slider */
    public ViewPager sliderPager;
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
    public ArrayList<HomeSlide> categories = new ArrayList<>();

    /* Container used to store recommended products */
    public ArrayList<Product> recommendedItems = new ArrayList<>();

    /* Container used to store data of categories */
    public ArrayList<Brand> categoryItems = new ArrayList<>();

    /* Container used to store data of occasional gifts */
    public ArrayList<NamedImage> occasionItems = new ArrayList<>();

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, null);

        m().findViewById(R.id.dlMainDrawer);

        apiClient = new ApiClientFactory(q());
        recommendedAdapter = new ProductAdapter(q(), m(), recommendedItems, true);
        categoryAdapter = new CategoryAdapter(q(), m(), categoryItems, false);
        occasionAdapter = new OccasionAdapter(q(), m(), occasionItems, false);

        recommendedLayoutManager = new LinearLayoutManager(q(), LinearLayoutManager.HORIZONTAL, false);
        categoryLayoutManager = new LinearLayoutManager(q(), LinearLayoutManager.HORIZONTAL, false);

        occasionLayoutManager = new GridLayoutManager(m(), 3);

        sliderPager = (ViewPager) rootView.findViewById(R.id.vpImageSlider);

        categoryRecycler = (RecyclerView) rootView.findViewById(R.id.rvProductCategory);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srlRefresh);

        occasionRecycler = (RecyclerView) rootView.findViewById(R.id.rvOccasion);

        recommendedRecycler = (RecyclerView) rootView.findViewById(R.id.rvRecommended);

        sliderPager.setAdapter(sliderAdapter = new BannerPagerAdapter(q(), categories));

        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.setLayoutManager(categoryLayoutManager);

        occasionRecycler.setAdapter(occasionAdapter);
        occasionRecycler.setLayoutManager(occasionLayoutManager);

        recommendedRecycler.setAdapter(recommendedAdapter);
        recommendedRecycler.setLayoutManager(recommendedLayoutManager);

        // The indicator is turned on before the requests go out. Only the recommended-products
        // callbacks and the occasion failure path turn it off; a category or slide response never
        // does.
        refreshLayout.setRefreshing(true);

        // The four requests go out back to back without waiting. Each callback touches only its
        // own list, so their order does not matter.
        apiClient.createApiService().getBrands().F0(new CategoryCallback(this));

        loadCategories();

        apiClient.createApiService().getOccasions().F0(new OccasionCallback(this));

        loadRecommended();

        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        occasionAdapter.listener = new HomeOccasionClickListener(this);

        categoryAdapter.listener = new HomeCategoryClickListener(this);

        recommendedAdapter.listener = new ProductClickListener(this);

        return rootView;
    }

    /**
     * Reloads only the first page of recommended products for the selected city.
     */
    public final void loadRecommended() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(q());
        // The city is read on every call, so a changed "selected_city" takes effect on the next
        // load. The fixed default is used when none is stored.
        String city = preferences.getString("selected_city", "Mathura");

        apiClient.createApiService()
                .getProducts(1, null, null, city, null, null, true)
                .F0(new w.f_2<List<Product>>() {
                    @Override
                    public void a(@NonNull w.d<List<Product>> call, @NonNull a0<List<Product>> response) {
                        // Needs both a successful response and a non-null body. Otherwise the
                        // current items stay in place and the indicator keeps running.
                        if (response.b() && response.b != null) {
                            recommendedItems.clear();
                            recommendedItems.addAll(response.b);

                            recommendedAdapter.a_4.b();

                            if (refreshLayout.h_4) refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void b(@NonNull w.d<List<Product>> call, @NonNull Throwable t) {
                        // On a transport failure the indicator is stopped, so pull-to-refresh can
                        // be used again.
                        if (refreshLayout.h_4) refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Despite its name, this loads home slides into the categories list, using the "main-home"
     * slide key and the selected city.
     */
    public final void loadCategories() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(q());
        String city = preferences.getString("selected_city", "Mathura");

        apiClient
                .createApiService()
                .getSlides("main-home", city)
                .F0(new w.f_2<List<HomeSlide>>() {
                    @Override
                    public void a(@NonNull w.d<List<HomeSlide>> call, @NonNull a0<List<HomeSlide>> response) {
                        // A failed or bodiless response leaves the current slides unchanged.
                        if (response.b() && response.b != null) {
                            categories.clear();
                            categories.addAll(response.b);

                            /* Tell the slider that its data changed */
                            synchronized (sliderAdapter) {
                                DataSetObserver observer = sliderAdapter.b_3;
                                if (observer != null) observer.onChanged();
                            }
                            // This notification runs after the lock is released.
                            sliderAdapter.a_4.notifyChanged();
                        }
                    }

                    // On failure the previous slides stay and the indicator is left as it is.
                    @Override
                    public void b(@NonNull w.d<List<HomeSlide>> call, @NonNull Throwable t) {

                    }
                });
    }
}
