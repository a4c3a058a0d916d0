package app.listeners;

import android.view.View;

public final class UserDetailsLongClickListener implements View.OnLongClickListener {

    /**
     * Shared instance; returning true consumes every long click on the view.
     */
    public static final UserDetailsLongClickListener DEFAULT_CLICKER = new UserDetailsLongClickListener();

    public UserDetailsLongClickListener() { }

    @Override
    public final boolean onLongClick(View view) {
        return true;      // Code returns true to indicate that the listener has consumed it
    }
}
