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

import w.a0;

/**
 * Lists every slide for the selected city as offers, with pull-to-refresh reloading the whole
 * list.
 */
public class OfferFragment extends Fragment {
    /* OfferFragment view */
    public View rootView;

    /* Offers related Components */
    public RecyclerView offersRecycler;
    public LinearLayoutManager offersLayoutManager;
    public OfferAdapter offersAdapter;
    public ArrayList<HomeSlide> offers = new ArrayList<>();

    /* Communication Interface with the server */
    public ApiClientFactory apiClient;

    /* Refresh the page */
    public SwipeRefreshLayout refreshLayout;

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_offer, null);

        apiClient = new ApiClientFactory(q());

        offersLayoutManager = new LinearLayoutManager(q());
        offersAdapter = new OfferAdapter(q(), m(), offers);

        offersRecycler = (RecyclerView) rootView.findViewById(R.id.rvOffers);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srlRefresh);

        offersRecycler.setLayoutManager(offersLayoutManager);
        offersRecycler.setAdapter(offersAdapter);

        // The indicator is shown before the first load. Every outcome of loadOffers turns it off
        // again.
        refreshLayout.setRefreshing(true);

        loadOffers();

        // A refresh repeats the same full load; nothing is paged or appended.
        refreshLayout.setOnRefreshListener(this::loadOffers);

        return rootView;
    }

    public final void loadOffers() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(q());
        String city = preferences.getString("selected_city", "Mathura");

        apiClient.createApiService()
                .getSlides(null, city)
                .F0(new w.f_2<List<HomeSlide>>() {
                    @Override
                    public void a(@NonNull w.d<List<HomeSlide>> call, @NonNull a0<List<HomeSlide>> response) {
                        if (response.b() && response.b != null) {
                            offers.clear();
                            offers.addAll(response.b);

                            offersAdapter.a_4.b();
                        }

                        // Runs whether or not the response had a body, so an empty or error reply
                        // still ends the refresh.
                        if (refreshLayout.h_4) refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void b(@NonNull w.d<List<HomeSlide>> call, @NonNull Throwable t) {
                        if (refreshLayout.h_4) refreshLayout.setRefreshing(false);
                    }
                });
    }
}
