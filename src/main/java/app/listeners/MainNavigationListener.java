package app.listeners;

import com.teldevio.activities.MainActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Keeps the main activity reference; this class declares no methods.
 */
public final class MainNavigationListener implements NavigationView.b {
    public final MainActivity activity;

    public MainNavigationListener(final MainActivity activity) {
        this.activity = activity;
    }

}
