/*
 * Restarts the posts tab at its first page when the user pulls.
 */
package app.ui.categories;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh on the posts tab: back to the first page, which replaces the loaded posts.
 */
public final class PageResetRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PostFragment postFragment;

    public PageResetRefreshListener(PostFragment postFragment) {
        this.postFragment = postFragment;
    }

    @Override
    public final void onRefresh() {
        // Set before loadPosts so that the request is for page 1, not the next page after whatever
        // was loaded.
        postFragment.currentPage = 1;
        postFragment.loadPosts();
    }
}
