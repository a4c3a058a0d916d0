/*
 * Robolectric tests that drive the main screen through its views and fields: the guest and
 * signed-in drawer, the city label and how it gets filled, the four bottom tabs, push delivery and
 * in-app updates. Two shadows replace the update-manager factory and the geocoder with static
 * state that setUpStoreAndPlaces resets before every test, so each test sets up the store or the
 * addresses first and only then launches the screen. The helpers open the screen with an optional
 * saved city, find tabs and rows by their text, fire pull-to-refresh through the layout's private
 * listener and wait for dialogs that appear after asynchronous work.
 */
package com.teldevio;

import static android.location.LocationManager.GPS_PROVIDER;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.auth.FirebaseAuth;
import com.onesignal.OneSignal;
import com.teldevio.activities.CartActivity;
import com.teldevio.activities.LoginActivity;
import com.teldevio.activities.MainActivity;
import com.teldevio.activities.OrdersActivity;
import com.teldevio.activities.ProductDetailsActivity;
import com.teldevio.activities.ProductsActivity;
import com.teldevio.activities.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import app.model.catalog.Product;
import app.ui.categories.CategoriesFragment;
import app.ui.categories.HomeFragment;
import app.ui.categories.OfferFragment;
import app.ui.categories.PostFragment;

/** Issue 8 (main screen, drawer, city, tabs, push, in-app update) and issue 6's filled home tab. */
@Config(shadows = {MainScreenTest.StoreUpdates.class, MainScreenTest.KnownPlaces.class},
        instrumentedPackages = "com.google.android.play.core.appupdate.AppUpdateManagerFactory")
public class MainScreenTest extends AppTestBase {

    /** Hands MainActivity the app-update library's fake manager in place of the store's. */
    @Implements(AppUpdateManagerFactory.class)
    public static class StoreUpdates {
        /**
         * The one manager every create call returns, so the screen and the test act on the same
         * instance; it has to be set before the screen is launched, which the before-method
         * guarantees.
         */
        static FakeAppUpdateManager store;

        /**
         * Replaces the factory method and ignores the context.
         */
        @Implementation
        protected static AppUpdateManager create(Context context) {
            return store;
        }
    }

    /** The geocoder's answer for any point. */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        /**
         * Returned unchanged for any coordinates and any maxResults; it is emptied before each
         * test, so a lookup finds no place unless the test fills the list.
         */
        static List<Address> addresses = new ArrayList<>();
        /**
         * The thread of the latest lookup, kept so a test can check that geocoding ran off the
         * main thread.
         */
        static Thread caller;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            caller = Thread.currentThread();
            return addresses;
        }
    }

    // Shadow fields are static and outlive a test, so both are replaced here: a new fake manager
    // bound to the application, and an empty address list.
    @Before
    public void setUpStoreAndPlaces() {
        StoreUpdates.store = new FakeAppUpdateManager(app());
        KnownPlaces.addresses = new ArrayList<>();
    }

    // The default preferences the screen reads; the keys used here are selected_city,
    // selected_state, pincode and api_base_url.
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static MainActivity openMain(String city) {
        // commit writes synchronously, so the city is stored before the launched screen reads it;
        // a null city leaves the preferences as they are, which lets the no-city flows run.
        if (city != null) prefs().edit().putString("selected_city", city).commit();
        return launch(new Intent(app(), MainActivity.class));
    }

    /** The class name of the next activity the app asked to start. */
    static String started() {
        // Gives null when nothing was started; otherwise the intent must name a component, as
        // explicit activity starts do.
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Tab fragments are found by a tag equal to the class's simple name, e.g. "HomeFragment";
        // a tab that was never shown gives null.
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** Taps the bottom bar's tab with this title. */
    static void selectTab(MainActivity main, String title) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the title, so the hit is the label inside the tab
        // rather than the tab itself.
        main.bottomBar.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // The loop below climbs from this label to its first clickable ancestor, the tab item, and
        // relies on such an ancestor existing.
        View tab = found.get(0);
        while (!tab.isClickable()) tab = (View) tab.getParent();
        tab.performClick();
        // The condition already holds; the call is made so that pending work from the tap runs
        // before the caller reads the fragments.
        waitUntil(() -> true);
    }

    static View row(RecyclerView list, String text) {
        // Only rows attached to the list are scanned, not adapter items that were never laid out;
        // null means no attached row contains the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    static void tap(RecyclerView list, String text) {
        // Lists fill asynchronously, so the row is awaited before it is clicked.
        waitUntil(() -> row(list, text) != null);
        row(list, text).performClick();
        waitUntil(() -> true);
    }

    /** Pulls the list down: the layout starts refreshing and its registered listener runs. */
    static void pull(SwipeRefreshLayout layout) {
        // setRefreshing(true) shows the spinner but does not call the listener, which the layout
        // calls only when a real pull gesture ends, so the private mListener field is read and
        // invoked directly.
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    static AlertDialog shownAlert() {
        // Waits for an alert that is both the latest dialog and showing, since dialogs here often
        // open from a callback; an older, dismissed alert does not match.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        waitUntil(() -> true);
    }

    static String message(Dialog dialog) {
        // An alert's body text lives in the platform view android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static BottomSheetDialog shownSheet() {
        // Like shownAlert, but for bottom sheets: the latest dialog must be a showing
        // BottomSheetDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void guestDrawerCardsCartAndBackConfirmation() {
        // A saved city keeps the location flow from opening dialogs of its own during the test.
        MainActivity main = openMain("Mathura");
        assertEquals("Hi, Guest", main.userNameText.getText().toString());
        assertEquals(View.VISIBLE, main.loginHeadLayout.getVisibility());
        assertEquals(View.GONE, main.myWalletLayout.getVisibility());
        assertFalse(main.navigationView.getMenu().findItem(R.id.nav_logout).isVisible());

        // Signed out, the header, Orders and Refer all lead to login, while Scan opens directly.
        main.loginHeadLayout.performClick();
        assertEquals(LoginActivity.class.getName(), started());
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_orders, 0);
        assertEquals(LoginActivity.class.getName(), started());
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_refer, 0);
        assertEquals(LoginActivity.class.getName(), started());
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_scan, 0);
        assertEquals(ScanActivity.class.getName(), started());

        // The social cards start view intents whose data host is checked.
        main.instagramCard.performClick();
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("www.instagram.com", page.getData().getHost());
        main.pinterestCard.performClick();
        assertEquals("in.pinterest.com", nextStarted().getData().getHost());
        main.facebookCard.performClick();
        main.twitterCard.performClick();
        assertNull(nextStarted());
        // The cart button also needs an account.
        main.cartFab.performClick();
        assertEquals(LoginActivity.class.getName(), started());

        // Back asks before closing: the negative button only dismisses the alert, the positive one
        // finishes the screen.
        main.onBackPressed();
        AlertDialog exit = shownAlert();
        assertEquals("Are you sure you want to close the application?", message(exit));
        press(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        press(shownAlert(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInHeaderPushIdsCartAndLogoutAfterConfirmation() throws Exception {
        // The claims are encoded base64url without padding and set between two other dot-separated
        // parts to form the token; the wallet amount 150 appears as "₹150.0".
        String claims = "{\"sub\":\"asha\",\"email\":\"asha@mail.example\"}";
        String uid = signInRegistered("e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".sig", 150);
        MainActivity main = openMain("Mathura");
        // The name arrives from the server after launch, so it is awaited.
        waitUntil(() -> main.userNameText.getText().toString().equals("Hi, Asha Verma"));
        assertEquals("₹150.0", main.walletBalanceText.getText().toString());
        assertEquals(View.GONE, main.loginHeadLayout.getVisibility());
        assertEquals(View.VISIBLE, main.myWalletLayout.getVisibility());

        // The screen sends this device's push id to the user's server record; the wait polls the
        // server until its copy equals it.
        String pushId = OneSignal.getDeviceState().getUserId();
        waitUntil(() -> pushId.equals(userOnServer(uid).notificationId));
        // The signed-in email is also handed to the push library, which keeps it in its own
        // preferences.
        assertEquals("asha@mail.example", app().getSharedPreferences("OneSignal", 0).getString("email", null));

        main.cartFab.performClick();
        assertEquals(CartActivity.class.getName(), started());
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_orders, 0);
        assertEquals(OrdersActivity.class.getName(), started());

        assertTrue(main.navigationView.getMenu().findItem(R.id.nav_logout).isVisible());
        // Logout asks first: the negative button keeps the same user signed in, the positive one
        // signs out, opens login and finishes the screen.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        AlertDialog ask = shownAlert();
        assertEquals("Are you sure you want to logout?", message(ask));
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ask.isShowing());
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        press(shownAlert(), AlertDialog.BUTTON_POSITIVE);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(main.isFinishing());
    }

    @Test
    public void citySheetListsServerCitiesAndSavesTheChoice() {
        MainActivity main = openMain("Mathura");
        assertEquals("Mathura", main.locationText.getText().toString());
        // The sheet lists the server's cities in the server's order; tapping one closes the sheet,
        // saves it under selected_city and updates the label.
        main.locationLayout.performClick();
        BottomSheetDialog sheet = shownSheet();
        RecyclerView cities = sheet.findViewById(R.id.rvCity);
        waitUntil(() -> texts(cities).equals(asList("Mathura", "Agra", "Vrindavan")));
        tap(cities, "Agra");
        assertFalse(sheet.isShowing());
        assertEquals("Agra", prefs().getString("selected_city", null));
        assertEquals("Agra", main.locationText.getText().toString());
    }

    @Test
    public void noSavedCityWithAGpsFixSavesTheGeocodedPlace() {
        // A GPS fix, a geocoder answer and the location permission are all in place before a
        // launch with no saved city.
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(GPS_PROVIDER, true);
        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(27.58);
        fix.setLongitude(77.70);
        shadowOf(locations).setLastKnownLocation(GPS_PROVIDER, fix);
        Address town = new Address(Locale.getDefault());
        town.setLocality("Vrindavan");
        town.setAdminArea("Uttar Pradesh");
        Address post = new Address(Locale.getDefault());
        post.setPostalCode("281121");
        // The first address has locality and admin area but no postal code, the second only a
        // postal code, yet a pincode is saved, so it is taken from a later address.
        KnownPlaces.addresses = asList(town, post);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        MainActivity main = openMain(null);
        waitUntil(() -> main.locationText.getText().toString().equals("Vrindavan"));
        assertEquals("Vrindavan", prefs().getString("selected_city", null));
        assertEquals("Uttar Pradesh", prefs().getString("selected_state", null));
        assertEquals("281121", prefs().getString("pincode", null));
        // The geocoder was called on a thread other than the main one.
        assertNotSame(Looper.getMainLooper().getThread(), KnownPlaces.caller);

        // A screen made anew while the permission was asked gets the grant before any city list.
        prefs().edit().remove("selected_city").putString("api_base_url", server.baseUrl() + "missing/").commit();
        // api_base_url now points at a path the server lacks, so any city list request fails and
        // the label can only come from the GPS lookup.
        MainActivity remade = openMain(null);
        // The result handler is called directly with request code 1 and a grant, as if the answer
        // reached a screen recreated during the request.
        remade.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> remade.locationText.getText().toString().equals("Vrindavan"));
    }

    @Test
    public void noSavedCityAsksForGpsOrOpensASheetThatStaysUntilACityIsChosen() {
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off and no saved city the screen asks to enable GPS, and the positive button
        // opens the system location settings.
        shadowOf(locations).setProviderEnabled(GPS_PROVIDER, false);
        openMain(null);
        AlertDialog gps = shownAlert();
        assertEquals("Enable GPS", message(gps));
        press(gps, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());

        shadowOf(locations).setProviderEnabled(GPS_PROVIDER, true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // GPS on and permission granted but no last known fix, so the city sheet opens instead.
        MainActivity noFix = openMain(null);
        BottomSheetDialog sheet = shownSheet();
        // The sheet ignores back while no city is chosen; only a tap on a city closes it.
        sheet.onBackPressed();
        assertTrue(sheet.isShowing());
        tap(sheet.findViewById(R.id.rvCity), "Agra");
        assertFalse(sheet.isShowing());
        assertEquals("Agra", noFix.locationText.getText().toString());

        prefs().edit().remove("selected_city").commit();
        // With the permission denied the screen requests it; a denial answered through the handler
        // opens a new city sheet, not the earlier instance.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity refused = openMain(null);
        // The permission request is made after launch, so it is awaited.
        waitUntil(() -> shadowOf(refused).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNotSame(sheet, shownSheet());
    }

    @Test
    public void homeTabShowsTheSeedCatalogForTheSavedCityAndOpensProducts() {
        MainActivity main = openMain("Mathura");
        // The home tab is the fragment shown first.
        HomeFragment home = fragment(main, HomeFragment.class);
        // For Mathura the seed gives three slider items and five occasions; the refresh spinner
        // must also have stopped.
        waitUntil(() -> home.sliderAdapter.getCount() == 3 && !home.refreshLayout.isRefreshing()
                && texts(home.occasionRecycler).size() == 5);
        assertEquals(asList("Cakes", "Cupcakes"), texts(home.categoryRecycler).subList(0, 2));
        assertEquals(asList("Birthday", "Anniversary", "Wedding", "Valentine's Day", "Mother's Day"), texts(home.occasionRecycler));
        assertTrue(texts(home.recommendedRecycler).contains("Chocolate Truffle Cake"));

        // Taps pass seed ids: Cupcakes is category 2 and Wedding occasion 3, while a recommended
        // product is passed whole as a parcel under product_model.
        tap(home.categoryRecycler, "Cupcakes");
        Intent list = nextStarted();
        assertEquals(ProductsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("category_id", 0));
        tap(home.occasionRecycler, "Wedding");
        assertEquals(3, nextStarted().getIntExtra("occasion_id", 0));
        tap(home.recommendedRecycler, "Black Forest Cake");
        Intent details = nextStarted();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Black Forest Cake", details.<Product>getParcelableExtra("product_model").title);

        // A refresh reads the saved city again: after switching to Agra the recommendations and
        // the single slider item are Agra's.
        prefs().edit().putString("selected_city", "Agra").commit();
        pull(home.refreshLayout);
        waitUntil(() -> texts(home.recommendedRecycler).contains("Agra Special Petha Cake")
                && !texts(home.recommendedRecycler).contains("Chocolate Truffle Cake")
                && home.sliderAdapter.getCount() == 1 && !home.refreshLayout.isRefreshing());

        // With the base URL pointed at a missing path the refresh fails, and its spinner must
        // still stop.
        prefs().edit().putString("api_base_url", server.baseUrl() + "missing/").commit();
        pull(home.refreshLayout);
        waitUntil(() -> !home.refreshLayout.isRefreshing());
    }

    @Test
    public void categoriesTabListsEveryCategoryAndOccasionAndOpensTheFilteredList() {
        MainActivity main = openMain("Mathura");
        // Selecting a tab hides the previous fragment rather than removing it, so the home
        // fragment can still be found.
        selectTab(main, "Categories");
        CategoriesFragment categories = fragment(main, CategoriesFragment.class);
        assertTrue(fragment(main, HomeFragment.class).isHidden());
        // All six seed categories and five occasions are listed; ids follow the seed, Cookies 4
        // and Mother's Day 5.
        waitUntil(() -> texts(categories.categoryRecycler).size() == 6 && texts(categories.occasionRecycler).size() == 5);
        assertEquals(asList("Cakes", "Cupcakes", "Pastries", "Cookies", "Chocolates", "Photo Cakes"), texts(categories.categoryRecycler));
        tap(categories.categoryRecycler, "Cookies");
        assertEquals(4, nextStarted().getIntExtra("category_id", 0));
        tap(categories.occasionRecycler, "Mother's Day");
        assertEquals(5, nextStarted().getIntExtra("occasion_id", 0));
    }

    @Test
    public void postsTabPagesByTenRefreshesToTheFirstPageAndSearches() {
        MainActivity main = openMain("Mathura");
        selectTab(main, "Posts");
        PostFragment posts = fragment(main, PostFragment.class);
        // Pages hold ten posts; after a full first page the progress bar stays visible because
        // more may follow.
        waitUntil(() -> posts.postsRecycler.getChildCount() == 10 && !posts.refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, posts.progressBar.getVisibility());
        assertTrue(texts(posts.postsRecycler).contains("Festival hampers"));

        // Scrolling past the end (the large offset is clamped to the bottom) loads page 2 with
        // four posts, giving 14 rows, and that short page hides the progress bar.
        posts.scrollView.scrollTo(0, 100000);
        waitUntil(() -> posts.postsRecycler.getChildCount() == 14);
        assertEquals(View.GONE, posts.progressBar.getVisibility());
        // Scrolling away and back to the end after the short page loads nothing more, so
        // currentPage stays 2.
        posts.scrollView.scrollTo(0, 0);
        posts.scrollView.scrollTo(0, 100000);
        waitUntil(() -> true);
        assertEquals(Integer.valueOf(2), posts.currentPage);

        // Search runs on the IME search action and ignores case: "WEDDING" and "wedding" both
        // leave the one matching post, and an empty query brings back all 14 loaded rows.
        posts.searchField.setText("WEDDING");
        posts.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> posts.postsRecycler.getChildCount() == 1);
        assertTrue(texts(posts.postsRecycler).contains("Choosing a wedding cake"));
        posts.searchField.setText("");
        posts.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> posts.postsRecycler.getChildCount() == 14);
        posts.searchField.setText("wedding");
        posts.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> posts.postsRecycler.getChildCount() == 1);

        // A refresh starts over at page 1 with ten rows.
        pull(posts.refreshLayout);
        waitUntil(() -> posts.postsRecycler.getChildCount() == 10 && !posts.refreshLayout.isRefreshing());
        assertEquals(Integer.valueOf(1), posts.currentPage);

        // A failure that comes once the tab's fragment is gone is only logged.
        server.stop();
        // The request fails only after the fragment has been removed; the detached fragment's
        // spinner must still stop without anything being thrown.
        pull(posts.refreshLayout);
        main.getSupportFragmentManager().beginTransaction().remove(posts).commitNow();
        waitUntil(() -> !posts.refreshLayout.isRefreshing());
    }

    @Test
    public void offersTabShowsTheSavedCitysOffersAndRefreshes() {
        MainActivity main = openMain("Mathura");
        selectTab(main, "Offers");
        OfferFragment offers = fragment(main, OfferFragment.class);
        // Five offers for Mathura; after the saved city becomes Agra a refresh shows its two.
        waitUntil(() -> offers.offersAdapter.getItemCount() == 5 && !offers.refreshLayout.isRefreshing());
        prefs().edit().putString("selected_city", "Agra").commit();
        pull(offers.refreshLayout);
        waitUntil(() -> offers.offersAdapter.getItemCount() == 2 && !offers.refreshLayout.isRefreshing());
    }

    @Test
    public void pushStartsWithTheAppIdAndADeliveredPushIsPostedThroughTheServiceExtension() {
        // Starting the app sets the push app id, which shows in the push library's log.
        assertTrue(logged("OneSignal", "setAppId: YOUR_ONESIGNAL_APP_ID"));
        // A delivered push passes through the app's service extension, which logs its body under
        // OneSignalExample and posts exactly one system notification carrying the push's title and
        // text.
        OneSignal.deliverNotification(app(), "Fresh cakes", "Order before noon");
        assertTrue(logged("OneSignalExample", "Received Notification Data: Order before noon"));
        List<Notification> posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Fresh cakes", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Order before noon", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    static boolean logged(String tag, String message) {
        // Looks for an exact match of the message among all entries logged under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void availableUpdateStartsTheImmediateFlow() {
        // The fake reports version code 2 allowing an immediate update, and launching the screen
        // must start that flow.
        StoreUpdates.store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        openMain("Mathura");
        waitUntil(() -> StoreUpdates.store.isImmediateFlowVisible());
    }

    @Test
    public void downloadedUpdateOffersInstallAndAnInstalledOneUnregistersTheListener() {
        FakeAppUpdateManager store = StoreUpdates.store;
        // A flexible update starts no immediate flow; once it has downloaded, a bar with "New app
        // is ready!" and an Install action appears.
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        MainActivity main = openMain("Mathura");
        View screen = main.getWindow().getDecorView();
        assertFalse(store.isImmediateFlowVisible());
        download(store, main);
        waitUntil(() -> texts(screen).contains("New app is ready!"));
        ArrayList<View> install = new ArrayList<>();
        screen.findViewsWithText(install, "Install", View.FIND_VIEWS_WITH_TEXT);
        // Install shows the install splash, and when the install completes the bar goes away.
        install.get(0).performClick();
        assertTrue(store.isInstallSplashScreenVisible());
        store.installCompletes();
        waitUntil(() -> !texts(screen).contains("New app is ready!"));

        // After a finished install the screen's install-state listener is gone, so a second
        // download shows no bar.
        store.setUpdateAvailable(3, AppUpdateType.FLEXIBLE);
        download(store, main);
        waitUntil(() -> true);
        assertFalse(texts(screen).contains("New app is ready!"));
    }

    /** The store side of a flexible update: started, accepted and downloaded. */
    static void download(FakeAppUpdateManager store, MainActivity main) {
        // A one-element array lets the success lambda hand the info back.
        AppUpdateInfo[] info = new AppUpdateInfo[1];
        store.getAppUpdateInfo().addOnSuccessListener(found -> info[0] = found);
        waitUntil(() -> info[0] != null);
        // Request code 11 is only passed through; the fake's state then moves through acceptance,
        // download start and completion in this order.
        store.startUpdateFlowForResult(info[0], AppUpdateType.FLEXIBLE, main, 11);
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
    }

    static app.model.User userOnServer(String uid) {
        try {
            // The IOException becomes an AssertionError so the helper can run inside waitUntil's
            // lambda, which cannot throw checked exceptions.
            return appApi().getUser(uid).execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
