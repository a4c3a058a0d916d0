/*
 * Watches the scroll view that holds the posts and advances PostFragment's currentPage before each
 * next-page load.
 */
package app.ui.categories;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Loads the next page of posts once the user scrolls down to the end, while more are expected
 * (the progress bar is visible).
 */
public final class ScrollLoadMoreListener implements NestedScrollView.OnScrollChangeListener {
    public final PostFragment postFragment;

    public ScrollLoadMoreListener(PostFragment postFragment) {
        this.postFragment = postFragment;
    }

    @Override
    public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The last child's height minus the view's height is the furthest scroll position. For
        // example, 3000 px of content in a 1000 px view triggers at scrollY 2000. Requiring
        // scrollY > oldScrollY ignores upward moves and repeated events that do not move down.
        if (view.getChildAt(view.getChildCount() - 1) != null &&
                scrollY >= view.getChildAt(view.getChildCount() - 1).getMeasuredHeight() - view.getMeasuredHeight() &&
                scrollY > oldScrollY &&
                postFragment.progressBar.getVisibility() == View.VISIBLE) {
            // Incremented before loading, so loadPosts asks for the next page.
            postFragment.currentPage = postFragment.currentPage + 1;
            postFragment.loadPosts();
        }
    }
}
