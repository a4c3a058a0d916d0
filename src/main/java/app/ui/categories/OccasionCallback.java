/*
 * Receives the occasion list request enqueued by HomeFragment. A successful response with a body
 * replaces the fragment's occasionItems in place and redraws the three-column grid through
 * occasionAdapter.
 */
package app.ui.categories;

import androidx.annotation.NonNull;

import java.util.List;

import app.model.NamedImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OccasionCallback implements Callback<List<NamedImage>> {
    public final HomeFragment homeFragment;

    public OccasionCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResponse(@NonNull Call<List<NamedImage>> call, @NonNull Response<List<NamedImage>> response) {
        // An error status or a null body leaves the current occasions.
        if (response.isSuccessful() && response.body() != null) {
            homeFragment.occasionItems.clear();
            homeFragment.occasionItems.addAll(response.body());

            homeFragment.occasionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(@NonNull Call<List<NamedImage>> call, @NonNull Throwable t) {
        // Only this failure path touches the home refresh indicator; any response, good or bad,
        // leaves it as it is.
        if (homeFragment.refreshLayout.isRefreshing()) homeFragment.refreshLayout.setRefreshing(false);
    }
}
