/*
 * Starts four independent loads when the user pulls. Categories and occasions go through
 * CategoryCallback and OccasionCallback, while slides and recommended products use the fragment's
 * own loaders. They may finish in any order.
 */
package app.ui.categories;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh on the home tab: reloads every section (categories, slides, occasions and
 * recommended products) with the same calls the first load makes.
 */
public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment homeFragment;

    public HomeRefreshListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onRefresh() {
        // Each request builds a fresh service, so it reads the current base address.
        homeFragment.apiClient.createApiService().getBrands().enqueue(new CategoryCallback(homeFragment));

        homeFragment.loadSlides();

        homeFragment.apiClient.createApiService().getOccasions().enqueue(new OccasionCallback(homeFragment));

        homeFragment.loadRecommended();
    }
}
