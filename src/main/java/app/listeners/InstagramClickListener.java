/*
 * Launches an ACTION_VIEW intent on a fixed profile address. Android picks the handler, which is
 * either the matching app or a browser.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teldevio.activities.MainActivity;

/**
 * Opens the shop's Instagram page in whichever app claims the web address, as
 * PinterestClickListener does for its page.
 */
public final class InstagramClickListener implements View.OnClickListener {
    /**
     * Used only to start the intent.
     */
    public final MainActivity activity;

    public InstagramClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.instagram.com/shop.example"));
        activity.startActivity(intent);
    }
}
