/*
 * Opens the splash screen with a banner's action link when that banner is tapped, passing the link
 * as the url extra. Nothing happens for a banner whose link is null or only whitespace.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.teldevio.activities.SplashActivity;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerPagerAdapter pagerAdapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The banner is read from the pager adapter's live list at tap time, so that list must
        // still hold an entry at position.
        if (pagerAdapter.banners.get(position).actionUrl != null && !pagerAdapter.banners.get(position).actionUrl.trim().isEmpty()) {
            if (!pagerAdapter.banners.get(position).actionUrl.equals("")) {
                Intent intent = new Intent(pagerAdapter.context, SplashActivity.class);
                intent.putExtra("url", pagerAdapter.banners.get(position).actionUrl);
                pagerAdapter.context.startActivity(intent);
            }
        }
    }

    public BannerClickListener(BannerPagerAdapter pagerAdapter, int position) {
        this.pagerAdapter = pagerAdapter;
        this.position = position;
    }
}
