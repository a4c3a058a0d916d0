/*
 * Switches the main screen's content when a bottom-bar tab is selected. Each known tab hides the
 * keyboard, shows a new fragment instance tagged with its class's simple name, and sets the search
 * bar's visibility. Reselecting the current tab does nothing.
 */
package app.listeners;

import android.view.View;

import com.teldevio.R;
import com.teldevio.activities.MainActivity;

import app.ui.categories.CategoriesFragment;
import app.ui.categories.HomeFragment;
import app.ui.categories.OfferFragment;
import app.ui.categories.PostFragment;
import app.util.AppUtils;

import nl.joery.animatedbottombar.AnimatedBottomBar;

public class MainTabSelectListener implements AnimatedBottomBar.OnTabSelectListener {
    public final MainActivity activity;

    public MainTabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int lastIndex, AnimatedBottomBar.Tab lastTab, int newIndex, AnimatedBottomBar.Tab newTab) {
        // The search bar shows for the home and choice tabs and is hidden for the cake and offer
        // tabs. An id that matches none of the four cases changes nothing.
        switch (newTab.getId()) {
            case R.id.main_nav_cake:
                AppUtils.hideKeyboard(activity);
                activity.showFragment(new PostFragment(), PostFragment.class.getSimpleName());
                activity.searchLayout.setVisibility(View.GONE);
                break;
            case R.id.main_nav_choice:
                AppUtils.hideKeyboard(activity);
                activity.showFragment(new CategoriesFragment(), CategoriesFragment.class.getSimpleName());
                activity.searchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.main_nav_home:
                AppUtils.hideKeyboard(activity);
                activity.showFragment(new HomeFragment(), HomeFragment.class.getSimpleName());
                activity.searchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.main_nav_offer:
                AppUtils.hideKeyboard(activity);
                activity.showFragment(new OfferFragment(), OfferFragment.class.getSimpleName());
                activity.searchLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Left empty, so tapping the current tab neither rebuilds its fragment nor changes the search
     * bar.
     */
    @Override
    public void onTabReselected(int index, AnimatedBottomBar.Tab tab) {
    }
}
