package app.ui.categories;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldevio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.adapter.PostAdapter;
import app.api.ApiClientFactory;
import app.model.Banner;

import w.a0;

/**
 * Paged list of posts with search and load-more on scroll. currentPage decides whether a response
 * replaces or extends the list.
 */
public class PostFragment extends Fragment {

    /* Post Fragment */
    public View rootView;

    public EditText searchField;

    /* Post Related Components */
    public Integer currentPage = 1;
    public RecyclerView postsRecycler;
    public PostAdapter postsAdapter;
    public LinearLayoutManager postsLayoutManager;
    public ArrayList<Banner> posts = new ArrayList<>();

    /* Reach Bottom Section */
    public ProgressBar progressBar;
    public NestedScrollView scrollView;

    /* Refresh the page */
    public SwipeRefreshLayout refreshLayout;

    /* Communication Interface with the server */
    public ApiClientFactory apiClient;

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_post, null);

        apiClient = new ApiClientFactory(q());

        postsRecycler = (RecyclerView) rootView.findViewById(R.id.rvGalleryPost);
        searchField = (EditText) rootView.findViewById(R.id.eTSearch);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.nsvPostScroll);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbLoading);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srlRefresh);

        postsLayoutManager = new LinearLayoutManager(q());
        postsAdapter = new PostAdapter(q(), m(), posts);

        postsRecycler.setAdapter(postsAdapter);
        postsRecycler.setLayoutManager(postsLayoutManager);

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
                .F0(new w.f_2<List<Banner>>() {
                    @Override
                    public void a(@NonNull w.d<List<Banner>> call, @NonNull a0<List<Banner>> response) {
                        if (response.b() && response.b != null) {
                            // Only the first page clears old posts, so a refresh that has just
                            // reset currentPage to 1 drops the stale items.
                            if (currentPage == 1) {
                                posts.clear();
                                if (refreshLayout.h_4) refreshLayout.setRefreshing(false);
                            }

                            posts.addAll(response.b);

                            postsAdapter.a_4.b();

                            // The bar is shown after each page and hidden again when the page is
                            // short. For example, 10 items keeps it visible for the next page,
                            // while 7 items hides it because no more pages are expected.
                            progressBar.setVisibility(View.VISIBLE);

                            if (response.b.size() < 10)
                                progressBar.setVisibility(View.GONE);
                        } else {
                            // A failed or bodiless reply also hides the bar, which stops further
                            // loading from looking pending.
                            progressBar.setVisibility(View.GONE);
                        }

                        if (refreshLayout.h_4) refreshLayout.setRefreshing(false);

                        // Logs the response code for every reply, including unsuccessful ones.
                        Log.e("post", response.c() + " ");
                    }

                    @Override
                    public void b(@NonNull w.d<List<Banner>> call, @NonNull Throwable t) {
                        Context context = q();
                        // Throws NullPointerException if q() returns null, before the toast is
                        // built.
                        Objects.requireNonNull(context);

                        k.a.a.e.b(context, t.getMessage(), 1).show();
                        Log.e("post", t.getMessage() + " ");

                        if (refreshLayout.h_4) refreshLayout.setRefreshing(false);
                    }
                });
    }
}
