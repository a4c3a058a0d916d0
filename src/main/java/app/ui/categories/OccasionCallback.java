package app.ui.categories;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.model.NamedImage;

import w.a0;

/**
 * Fills the home fragment's occasion list. Only the failure path stops the refresh indicator.
 */
public class OccasionCallback implements w.f_2<List<NamedImage>> {
    public final HomeFragment homeFragment;

    public OccasionCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void a(@NonNull w.d<List<NamedImage>> call, @NonNull a0<List<NamedImage>> response) {
        // An unsuccessful or bodiless response changes nothing, not even the indicator.
        if (response.b() && response.b != null) {
            homeFragment.occasionItems.clear();
            homeFragment.occasionItems.addAll(response.b);

            homeFragment.occasionAdapter.a_4.b();
        }
    }

    @Override
    public void b(@NonNull w.d<List<NamedImage>> call, @NonNull Throwable t) {
        SwipeRefreshLayout refreshLayout = homeFragment.refreshLayout;
        if (refreshLayout.h_4) refreshLayout.setRefreshing(false);
    }
}
