/*
 * On click, sends an ACTION_VIEW intent for a fixed web address from the main activity, letting
 * the system pick the browser or app that handles it.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teldevio.activities.MainActivity;

public final class PinterestClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PinterestClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://in.pinterest.com/sugarcrumb"));
        activity.startActivity(intent);
    }
}
