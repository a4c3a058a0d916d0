/*
 * Shows a paged list of posts with a search field and a pull-to-refresh layout. loadPosts requests
 * the page held in currentPage: page 1 replaces the list, and later pages are appended to it. The
 * bottom progress bar stays visible while full pages arrive, and it is hidden once a page is short
 * or a response is unsuccessful. Scroll, search-action and refresh listeners are attached in
 * onCreateView, each constructed with the fragment itself.
 */
package app.ui.categories;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldevio.R;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PostAdapter;
import app.api.ApiClientFactory;
import app.model.Banner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostFragment extends Fragment {

    /* Post Fragment */
    public View rootView;

    public EditText searchField;

    /* Post Related Components */
    public Integer currentPage = 1;
    public RecyclerView postsRecycler;
    public PostAdapter postsAdapter;
    public LinearLayoutManager postsLayoutManager;
    /**
     * Accumulates every loaded page; handed to postsAdapter both at construction and again after
     * each load.
     */
    public ArrayList<Banner> posts = new ArrayList<>();

    /* Reach Bottom Section */
    public ProgressBar progressBar;
    public NestedScrollView scrollView;

    /* Refresh the page */
    public SwipeRefreshLayout refreshLayout;

    /* Communication Interface with the server */
    public ApiClientFactory apiClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_post, null);

        apiClient = new ApiClientFactory(getContext());

        postsRecycler = rootView.findViewById(R.id.rvGalleryPost);
        searchField = rootView.findViewById(R.id.eTSearch);
        scrollView = rootView.findViewById(R.id.nsvPostScroll);
        progressBar = rootView.findViewById(R.id.pbLoading);
        refreshLayout = rootView.findViewById(R.id.srlRefresh);

        postsLayoutManager = new LinearLayoutManager(getContext());
        postsAdapter = new PostAdapter(getContext(), getActivity(), posts);

        postsRecycler.setAdapter(postsAdapter);
        postsRecycler.setLayoutManager(postsLayoutManager);

        // Ended by whichever callback of the first load runs.
        refreshLayout.setRefreshing(true);

        loadPosts();

        scrollView.setOnScrollChangeListener(new ScrollLoadMoreListener(this));

        searchField.setOnEditorActionListener(new SearchActionListener(this));

        refreshLayout.setOnRefreshListener(new PageResetRefreshListener(this));

        return rootView;
    }

    public final void loadPosts() {
        apiClient.createApiService()
                .getPosts(currentPage)
                .enqueue(new Callback<List<Banner>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<Banner>> call, @NonNull Response<List<Banner>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // When currentPage is 1 the old posts are dropped before adding, so
                            // only later pages accumulate.
                            if (currentPage == 1) {
                                posts.clear();
                                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                            }

                            posts.addAll(response.body());

                            // A page that loads ends a search's filtered view, so it shows.
                            postsAdapter.posts = posts;
                            postsAdapter.notifyDataSetChanged();

                            // Example: a 10-item page leaves the bar visible, while a 7-item page
                            // hides it and marks the end of the list. An empty page also counts as
                            // short.
                            progressBar.setVisibility(View.VISIBLE);

                            if (response.body().size() < 10)
                                progressBar.setVisibility(View.GONE);
                        } else {
                            // An error status or a null body hides the bar and keeps the current
                            // posts; the refresh state is handled below for both branches.
                            progressBar.setVisibility(View.GONE);
                        }

                        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);

                        // Logs the HTTP status of each response, successful or not.
                        Log.e("post", response.code() + " ");
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<Banner>> call, @NonNull Throwable t) {
                        Context context = getContext();
                        // getContext() is null once the fragment is detached; the error is then
                        // only logged.
                        if (context != null)
                            Toasty.error(context, t.getMessage(), Toast.LENGTH_LONG).show();
                        // The message is logged whether or not a toast could be shown; a failure
                        // does not change progressBar.
                        Log.e("post", t.getMessage() + " ");

                        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                    }
                });
    }
}
