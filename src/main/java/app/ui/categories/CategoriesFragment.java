/*
 * Shows the Categories tab. It inflates two vertical lists, wires their adapters to lists this
 * fragment owns, and fetches both lists each time the view is created. The adapters and the click
 * listeners hold the same ArrayList objects, so loadLists refills them in place. Assigning a new
 * list would leave the adapter and the listener reading the old one. Replies arrive on the main
 * thread through the factory's executor, so the callbacks may update the adapters directly.
 */
package app.ui.categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CategoryAdapter;
import app.adapter.OccasionAdapter;
import app.api.ApiClientFactory;
import app.model.Brand;
import app.model.NamedImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Categories tab: every category and occasion in the list layouts of their adapters. A tap
 * opens the product list filtered by the tapped item.
 */
public class CategoriesFragment extends Fragment {

    public View rootView;

    /* Category Section */
    public CategoryAdapter categoryAdapter;
    public RecyclerView categoryRecycler;
    /**
     * Shared by categoryAdapter and HomeCategoryClickListener, so tapped position n is
     * categoryItems.get(n).
     */
    public ArrayList<Brand> categoryItems = new ArrayList<>();

    /* Occasion Section */
    public OccasionAdapter occasionAdapter;
    public RecyclerView occasionRecycler;
    /**
     * Shared in the same way by occasionAdapter and HomeOccasionClickListener.
     */
    public ArrayList<NamedImage> occasionItems = new ArrayList<>();

    /* Communication Interface with the server */
    public ApiClientFactory apiClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.fragment_categories, null);

        // One factory per view; each load asks it for a fresh service.
        apiClient = new ApiClientFactory(getContext());

        categoryAdapter = new CategoryAdapter(getContext(), getActivity(), categoryItems, true);
        occasionAdapter = new OccasionAdapter(getContext(), getActivity(), occasionItems, true);

        // The holders read the listeners when they are created, so they are set before any layout.
        categoryAdapter.listener = new HomeCategoryClickListener(this, categoryItems);
        occasionAdapter.listener = new HomeOccasionClickListener(this, occasionItems);

        categoryRecycler = rootView.findViewById(R.id.rvCategories);
        occasionRecycler = rootView.findViewById(R.id.rvOccasions);

        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        occasionRecycler.setAdapter(occasionAdapter);
        occasionRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Runs on every view creation, so coming back to the tab fetches both lists again.
        loadLists();

        return rootView;
    }

    /**
     * Loads the categories and the occasions; each reply refills its own list.
     */
    public final void loadLists() {
        // The two requests run on their own. Either may finish first, or fail alone and leave its
        // list as it was.
        apiClient.createApiService()
                .getBrands()
                .enqueue(new Callback<List<Brand>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<Brand>> call, @NonNull Response<List<Brand>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Replaced in place, so an empty list from the server empties the
                            // section.
                            categoryItems.clear();
                            categoryItems.addAll(response.body());

                            categoryAdapter.notifyDataSetChanged();
                        }
                    }

                    // Failures are ignored and nothing retries. The list keeps its previous items,
                    // which are none on the first load.
                    @Override
                    public void onFailure(@NonNull Call<List<Brand>> call, @NonNull Throwable t) {
                    }
                });

        apiClient.createApiService()
                .getOccasions()
                .enqueue(new Callback<List<NamedImage>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<NamedImage>> call, @NonNull Response<List<NamedImage>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            occasionItems.clear();
                            occasionItems.addAll(response.body());

                            occasionAdapter.notifyDataSetChanged();
                        }
                    }

                    // Same as the category failure: the occasions stay as they were.
                    @Override
                    public void onFailure(@NonNull Call<List<NamedImage>> call, @NonNull Throwable t) {
                    }
                });
    }
}
