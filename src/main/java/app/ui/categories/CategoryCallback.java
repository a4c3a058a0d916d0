package app.ui.categories;

import androidx.annotation.NonNull;

import java.util.List;

import app.model.Brand;

import w.a0;

/**
 * Fills the home fragment's category list. Failures are ignored, so categories keep their previous
 * contents.
 */
public class CategoryCallback implements w.f_2<List<Brand>> {
    public final HomeFragment homeFragment;

    public CategoryCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void a(@NonNull w.d<List<Brand>> call, @NonNull a0<List<Brand>> response) {
        if (response.b() && response.b != null) {
            homeFragment.categoryItems.clear();
            homeFragment.categoryItems.addAll(response.b);

            homeFragment.categoryAdapter.a_4.b();
        }
    }

    /**
     * Left empty on purpose in effect: the indicator and the list are untouched.
     */
    @Override
    public void b(@NonNull w.d<List<Brand>> call, @NonNull Throwable t) {

    }
}
