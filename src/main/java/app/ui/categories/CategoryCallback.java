/*
 * Receives the result of the brand request that HomeFragment enqueues on creation. A successful
 * response with a body replaces the fragment's categoryItems in place and redraws categoryAdapter,
 * while a failure changes nothing.
 */
package app.ui.categories;

import androidx.annotation.NonNull;

import java.util.List;

import app.model.Brand;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryCallback implements Callback<List<Brand>> {
    public final HomeFragment homeFragment;

    public CategoryCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResponse(@NonNull Call<List<Brand>> call, @NonNull Response<List<Brand>> response) {
        // An error status or a null body keeps the previous categories on screen.
        if (response.isSuccessful() && response.body() != null) {
            homeFragment.categoryItems.clear();
            homeFragment.categoryItems.addAll(response.body());

            homeFragment.categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(@NonNull Call<List<Brand>> call, @NonNull Throwable t) {

    }
}
