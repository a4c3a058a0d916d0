/*
 * Acts only on the search action and filters postFragment.posts. It changes only which list the
 * adapter shows, never posts itself, so the full loaded list survives for the next search.
 */
package app.ui.categories;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.Banner;

/**
 * The search key of the posts tab's field: shows only the loaded posts whose title or caption
 * holds the typed text, ignoring case. Empty text shows every loaded post again.
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final PostFragment postFragment;

    public SearchActionListener(PostFragment postFragment) {
        this.postFragment = postFragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false lets other editor actions get their default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;

        // Trimmed and lower-cased once, so " Sale " matches a title of "Big SALE".
        String query = view.getText().toString().trim().toLowerCase();
        if (query.isEmpty()) {
            // Points the adapter back at the posts list object itself, not a copy.
            postFragment.postsAdapter.posts = postFragment.posts;
        } else {
            ArrayList<Banner> found = new ArrayList<>();
            for (Banner post : postFragment.posts) {
                // A null title or caption is skipped, not treated as a match.
                if ((post.title != null && post.title.toLowerCase().contains(query))
                        || (post.caption != null && post.caption.toLowerCase().contains(query))) {
                    found.add(post);
                }
            }
            postFragment.postsAdapter.posts = found;
        }
        // Runs in both branches, because the adapter's list changes either way.
        postFragment.postsAdapter.notifyDataSetChanged();
        return true;
    }
}
