package app.listeners;

import android.view.View;

import com.teldevio.R;
import com.teldevio.activities.MainActivity;

import app.ui.categories.CategoriesFragment;
import app.ui.categories.HomeFragment;
import app.ui.categories.OfferFragment;
import app.ui.categories.PostFragment;

import nl.joery.animatedbottombar.AnimatedBottomBar;

/**
 * Shows a new fragment for each tab selection, tagged with its class's simple name. The search bar
 * is visible only on the choice and home tabs.
 */
public class MainTabSelectListener implements AnimatedBottomBar.h_2 {
    public final MainActivity activity;

    public MainTabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int lastIndex, AnimatedBottomBar.i_2 lastTab, int newIndex, AnimatedBottomBar.i_2 newTab) {
        // Ids not listed below leave the screen unchanged.
        switch (newTab.c) {
            case R.id.main_nav_cake:
                h.a0.a.q(activity);
                activity.showFragment(new PostFragment(), PostFragment.class.getSimpleName());
                activity.searchLayout.setVisibility(View.GONE);
                break;
            case R.id.main_nav_choice:
                h.a0.a.q(activity);
                activity.showFragment(new CategoriesFragment(), CategoriesFragment.class.getSimpleName());
                activity.searchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.main_nav_home:
                h.a0.a.q(activity);
                activity.showFragment(new HomeFragment(), HomeFragment.class.getSimpleName());
                activity.searchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.main_nav_offer:
                h.a0.a.q(activity);
                activity.showFragment(new OfferFragment(), OfferFragment.class.getSimpleName());
                activity.searchLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Left empty.
     */
    @Override
    public void a(int index, AnimatedBottomBar.i_2 tab) {
    }
}
