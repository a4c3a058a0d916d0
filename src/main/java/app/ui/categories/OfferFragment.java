/*
 * Shows a vertical list of offers, which are slides fetched for the saved city with no slide key.
 * onCreateView wires the list and adapter to the views, turns the refresh indicator on and runs
 * loadOffers. Pulling to refresh runs the same method again. Each result replaces the offers list
 * in place, and the indicator stops whether the request succeeds, fails or returns no body.
 */
package app.ui.categories;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldevio.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.OfferAdapter;
import app.api.ApiClientFactory;
import app.model.HomeSlide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferFragment extends Fragment {
    /* OfferFragment view */
    public View rootView;

    /* Offers related Components */
    public RecyclerView offersRecycler;
    public LinearLayoutManager offersLayoutManager;
    public OfferAdapter offersAdapter;
    /**
     * Shared with offersAdapter; loadOffers clears and refills this object rather than reassigning
     * it.
     */
    public ArrayList<HomeSlide> offers = new ArrayList<>();

    /* Communication Interface with the server */
    public ApiClientFactory apiClient;

    /* Refresh the page */
    public SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_offer, null);

        apiClient = new ApiClientFactory(getContext());

        // No orientation is given, so the list scrolls vertically.
        offersLayoutManager = new LinearLayoutManager(getContext());
        offersAdapter = new OfferAdapter(getContext(), getActivity(), offers);

        offersRecycler = rootView.findViewById(R.id.rvOffers);
        refreshLayout = rootView.findViewById(R.id.srlRefresh);

        offersRecycler.setLayoutManager(offersLayoutManager);
        offersRecycler.setAdapter(offersAdapter);

        // Set before the first load so the spinner shows until that load's callback ends it.
        refreshLayout.setRefreshing(true);

        loadOffers();

        // A pull reloads the full list; because the response replaces offers, repeated pulls never
        // duplicate items.
        refreshLayout.setOnRefreshListener(this::loadOffers);

        return rootView;
    }

    public final void loadOffers() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String city = preferences.getString("selected_city", "Mathura");

        apiClient.createApiService()
                .getSlides(null, city)
                .enqueue(new Callback<List<HomeSlide>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<HomeSlide>> call, @NonNull Response<List<HomeSlide>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            offers.clear();
                            offers.addAll(response.body());

                            offersAdapter.notifyDataSetChanged();
                        }

                        // Runs after the success check, so an error status or a null body also
                        // ends the spinner while keeping the old offers.
                        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<HomeSlide>> call, @NonNull Throwable t) {
                        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                    }
                });
    }
}
