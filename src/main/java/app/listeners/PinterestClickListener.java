package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teldevio.activities.MainActivity;

import java.util.Objects;

public final class PinterestClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PinterestClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Activity activity = this.activity;
        Objects.requireNonNull(activity);
        // ACTION_VIEW with a web URL goes to whichever app claims it. With none, startActivity
        // throws, and nothing here catches it.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://in.pinterest.com/sugarcrumb"));
        activity.startActivity(intent);
    }
}
