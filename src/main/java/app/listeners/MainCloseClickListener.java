package app.listeners;

import android.view.View;

import com.teldevio.activities.MainActivity;

public final class MainCloseClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainCloseClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Does nothing while the activity's closeHandler is null.
        i.e.a.e.a.a.b closeable = this.activity.closeHandler;
        if (closeable != null) {
            closeable.c();
        }
    }
}
