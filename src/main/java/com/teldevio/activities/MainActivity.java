/*
 * Runs the app's main screen: a drawer with a login or account header, a bottom bar, a fragment
 * frame, social cards and a city label. onCreate binds the views, reads an optional user from the
 * intent, and fills the header from the Firebase sign-in state and the user API. It then loads the
 * city list through its own Retrofit client and wires click listeners that are handed this
 * activity. The city comes from saved preferences, from geocoding the last GPS fix in
 * fetchCurrentLocation, or from the sheet opened by showCityBottomSheet. onStart registers the
 * in-app update listener, and onStop and onDestroy remove it.
 */
package com.teldevio.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.R;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import app.listeners.UpdateInstallStateListener;
import app.listeners.MainNoopClickListener;
import app.listeners.CitySelectListener;
import app.listeners.MainLoginClickListener;
import app.listeners.PinterestClickListener;
import app.listeners.MainTabSelectListener;
import app.listeners.MainCancelListener;
import app.listeners.MainProductsCallback;
import app.listeners.MainNavigationListener;
import app.listeners.MainClickListener;
import app.listeners.AppUpdateListener;
import app.listeners.InstagramClickListener;
import app.listeners.MainActionClickListener;
import app.listeners.MainCartLoginClickListener;
import app.listeners.MainPlaceholderClickListener;
import app.listeners.MainNoOpClickListener;
import app.listeners.ExitAppDialogListener;
import app.adapter.CityAdapter;
import app.model.Category;
import app.model.User;
import com.onesignal.OneSignal;
import app.ui.categories.HomeFragment;
import app.api.ApiClientFactory;
import app.api.ApiService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import nl.joery.animatedbottombar.AnimatedBottomBar;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Every field is public, so any class handed this activity, such as the listeners built in
 * onCreate, can reach them.
 */
public class MainActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public TextView locationText;
    public FloatingActionButton cartFab;
    public AnimatedBottomBar bottomBar;
    /**
     * Set from the intent's user_model extra or from the getUser response; it stays null for
     * guests and until that response arrives.
     */
    public User userModel;

//    Social Cards
    public MaterialCardView instagramCard, facebookCard, pinterestCard, twitterCard;
    /**
     * The CityAdapter built in onCreate is given this same list object, so the city sheet shows
     * whatever this list holds once the adapter is notified.
     */
    public ArrayList<Category> cities = new ArrayList<>();
    public CityAdapter cityAdapter;

//    Layouts
    public RelativeLayout loginHeadLayout, myAccountLayout, myWalletLayout, searchLayout, locationLayout;

//    User Info
    public TextView userNameText, walletBalanceText;
    public ImageView profileImage;

//    API
    public ApiClientFactory apiClient;
    /**
     * Created at the end of onCreate and registered with appUpdateManager in each onStart; onStop
     * and onDestroy unregister it.
     */
    public UpdateInstallStateListener updateListener;

    // state
    public String selectedCity = "";
    /**
     * Replaced with a new instance on every onStart; it is null until the first onStart, which the
     * null checks in onStop and onDestroy rely on.
     */
    public AppUpdateManager appUpdateManager;
    public LocationManager locationManager;

    /**
     * Swaps the visible fragment in flMainFrame, using fragmentName as its tag. The current
     * primary navigation fragment is hidden, not removed, so its state survives. If a fragment
     * with the same tag is already added, that one is shown and the passed instance is dropped, so
     * a fresh HomeFragment handed in a second time is never attached. The shown fragment becomes
     * the primary navigation fragment, which is how the next call finds what to hide.
     */
    public void showFragment(Fragment fragment, String fragmentName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment currentFragment = fragmentManager.getPrimaryNavigationFragment();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }

        Fragment existingFragment = fragmentManager.findFragmentByTag(fragmentName);

        if (existingFragment == null) {
            fragmentTransaction.add(R.id.flMainFrame, fragment, fragmentName);
        } else {
            fragmentTransaction.show(existingFragment);
            fragment = existingFragment;
        }

        fragmentTransaction.setPrimaryNavigationFragment(fragment);
        fragmentTransaction.setReorderingAllowed(true);
        // commitNow runs the transaction synchronously, so the tag lookup in the next call already
        // sees a fragment added here.
        fragmentTransaction.commitNow();
    }

    /**
     * Shows the shared cityAdapter in a bottom sheet and gives the adapter a CitySelectListener
     * bound to this sheet, replacing any listener left from an earlier sheet.
     */
    public final void showCityBottomSheet() {
        BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);

        View cityBottomSheet = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.city_bottom_sheet, findViewById(R.id.mcvBottomSheetContainer));

        RecyclerView cityList = cityBottomSheet.findViewById(R.id.rvCity);

        cityList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        cityList.setAdapter(cityAdapter);
        cityAdapter.listener = new CitySelectListener(this, sheet);

        sheet.setContentView(cityBottomSheet);
        // The sheet can be dismissed only when a city is already displayed. With an empty or blank
        // label, e.g. on first launch with no saved selected_city, cancelable is false and the
        // user must pick from the list.
        sheet.setCancelable(!locationText.getText().toString().trim().isEmpty());
        sheet.show();

    }

    /**
     * Back never falls through to the default behaviour; it always asks for confirmation, with Yes
     * handled by ExitAppDialogListener and No by the shared MainCancelListener instance.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(MainActivity.this)
                .setMessage("Are you sure you want to close the application?")
                .setCancelable(true)
                .setPositiveButton("Yes", new ExitAppDialogListener(this))
                .setNegativeButton("No", MainCancelListener.instance)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        apiClient = new ApiClientFactory(getApplicationContext());

        searchLayout = findViewById(R.id.rlSearchLyt);
        locationLayout = findViewById(R.id.rlLocationLayout);

        bottomBar = findViewById(R.id.mbnMain);

        drawerLayout = findViewById(R.id.dlMainDrawer);
        toolbar = findViewById(R.id.tbMainToolbar);
        navigationView = findViewById(R.id.nvMain);

        locationText = findViewById(R.id.tvLocation);
        cartFab = findViewById(R.id.fabCart);

        instagramCard = findViewById(R.id.mcvInstagram);
        pinterestCard = findViewById(R.id.mcvPinterest);
        facebookCard = findViewById(R.id.mcvFacebook);
        twitterCard = findViewById(R.id.mcvTwitter);

        loginHeadLayout = navigationView.getHeaderView(0).findViewById(R.id.rlLoginHead);
        myAccountLayout = navigationView.getHeaderView(0).findViewById(R.id.rlMyAccount);
        myWalletLayout = navigationView.getHeaderView(0).findViewById(R.id.rlMyWallet);
        userNameText = navigationView.getHeaderView(0).findViewById(R.id.tvUserName);
        walletBalanceText = navigationView.getHeaderView(0).findViewById(R.id.tvWalletBalance);
        profileImage = navigationView.getHeaderView(0).findViewById(R.id.ivProfileImage);

        try {
            // getExtras() returns null when the intent carries no extras. The resulting exception
            // is caught and printed, leaving userModel null so the logged-in branch fetches the
            // user instead.
            if (getIntent().getExtras().containsKey("user_model")) {
                userModel = getIntent().getParcelableExtra("user_model");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The toggle links the toolbar's menu icon to the drawer. Calling syncState after adding
        // it as a drawer listener makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        drawerLayout.setScrimColor(getResources().getColor(R.color.transparent));

        // The label starts from the last saved city, or empty when none was saved; an empty label
        // also makes the city sheet non-cancelable.
        selectedCity =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("selected_city", "");
        locationText.setText(selectedCity);

        // Only on a fresh start does the screen open on HomeFragment with the home tab selected;
        // after recreation, the restored fragments are left as they are.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment(), HomeFragment.class.getSimpleName());
            bottomBar.selectTabById(R.id.main_nav_home, true);
        }

        // initialize city list manager
        cityAdapter = new CityAdapter(getApplicationContext(), MainActivity.this, cities);

        // user is logged in
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // Logged-in state is read from Firebase on each onCreate. The logout item and the
            // account and wallet rows are shown, and the login header is hidden.
            navigationView.getMenu().findItem(R.id.nav_logout).setVisible(true);

            loginHeadLayout.setVisibility(View.GONE);
            myAccountLayout.setVisibility(View.VISIBLE);
            myWalletLayout.setVisibility(View.VISIBLE);

            // The profile photo comes from the Firebase user, and the account-circle drawable is
            // shown while it loads.
            Glide.with(getApplicationContext())
                    .load(FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl())
                    .placeholder(getDrawable(R.drawable.ic_baseline_account_circle_24))
                    .into(profileImage);

            // Without a user from the intent, the profile is fetched by Firebase uid, and the
            // header is filled when a non-null body arrives. A failed call leaves the header text
            // unchanged.
            if (userModel == null) {
                Call<User> userCall = apiClient.createApiService().getUser(FirebaseAuth.getInstance().getCurrentUser().getUid());
                userCall.enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            userModel = response.body();
                            userNameText.setText("Hi, " + userModel.name);
                            // The balance is printed as a double after the rupee sign, so a wallet
                            // of 250 shows as ₹250.0.
                            walletBalanceText.setText("₹" + userModel.wallet.doubleValue());
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {}
                });
            } else {
                // With a user passed in, the header is filled at once. Only on this path are click
                // listeners attached to the account and wallet rows.
                userNameText.setText("Hi, " + userModel.name);
                walletBalanceText.setText("₹" + userModel.wallet.doubleValue());

                myAccountLayout.setOnClickListener(MainClickListener.DEFAULT_CLICKER);
                myWalletLayout.setOnClickListener(MainNoOpClickListener.DEFAULT_CLICKER);

            }

        } else { // if user is not logged in
            // For guests the header shows the login row, whose clicks go to
            // MainLoginClickListener, and the logout menu item is hidden.
            navigationView.getMenu().findItem(R.id.nav_logout).setVisible(false);

            loginHeadLayout.setVisibility(View.VISIBLE);
            myAccountLayout.setVisibility(View.GONE);
            myWalletLayout.setVisibility(View.GONE);

            userNameText.setText("Hi, Guest");

            loginHeadLayout.setOnClickListener(new MainLoginClickListener(this));

        }

        // The city list is loaded through a Retrofit client built here rather than through
        // apiClient. It logs full request and response bodies, allows 300 seconds each to connect
        // and to read, and takes its base URL from the api_base_url preference, falling back to a
        // built-in default.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).readTimeout(300, TimeUnit.SECONDS).connectTimeout(300, TimeUnit.SECONDS).build();
        // Converters are tried in the order they are added, so scalars handles String and
        // primitive bodies before Gson handles the rest. The main-thread callback executor lets
        // callbacks touch views directly.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("api_base_url", "https://shop.example/api/"))
                .callbackExecutor(ContextCompat.getMainExecutor(this))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(client)
                .build();

        // The city response is handled by MainProductsCallback, which is given this activity.
        Call<List<Category>> citiesCall = retrofit.create(ApiService.class).getCities();
        citiesCall.enqueue(new MainProductsCallback(this));

        instagramCard.setOnClickListener(new InstagramClickListener(this));

        facebookCard.setOnClickListener(MainNoopClickListener.instance);
        pinterestCard.setOnClickListener(new PinterestClickListener(this));
        twitterCard.setOnClickListener(MainPlaceholderClickListener.DEFAULT_CLICKER);

        // Tab, drawer, location-row and cart clicks are each delegated to a listener that holds
        // this activity.
        bottomBar.setOnTabSelectListener(new MainTabSelectListener(this));
        navigationView.setNavigationItemSelectedListener(new MainNavigationListener(this));

        locationLayout.setOnClickListener(new MainActionClickListener(this));

        cartFab.setOnClickListener(new MainCartLoginClickListener(this));

        updateListener = new UpdateInstallStateListener(this);

    }

    /**
     * Runs on every return to the foreground. It syncs the signed-in email to OneSignal, makes a
     * new AppUpdateManager with updateListener registered, and asks for update info that goes to
     * AppUpdateListener. It also sends the OneSignal user id for the signed-in uid to the backend.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
            // Empty or missing emails are skipped, so no blank address is sent.
            if (email != null && !email.isEmpty()) {
                Log.d("Email Updated", "Email Updated");
                OneSignal.setEmail(FirebaseAuth.getInstance().getCurrentUser().getEmail());
            }
        }

        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // This registration pairs with the unregister in onStop, so the listener is attached only
        // while the activity is started.
        appUpdateManager.registerListener(updateListener);

        // The update check is asynchronous. AppUpdateListener is called only on success; a failed
        // lookup has no handler.
        Task<AppUpdateInfo> appUpdateTask = appUpdateManager.getAppUpdateInfo();
        appUpdateTask.addOnSuccessListener(new AppUpdateListener(MainActivity.this));

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // The response body is not used: success is only logged, and failures are ignored.
            Call<Object> userNotiCall = apiClient.createApiService().updateNotificationId(FirebaseAuth.getInstance().getCurrentUser().getUid(), OneSignal.getDeviceState().getUserId());
            userNotiCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        Log.d("NOTI UPDATED", "NOTIFICATION UPDATED");
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {}
            });

        }

    }

    /**
     * Saves city, state and pin code for the given point in the default preferences. Throws
     * IOException when the geocoder cannot be reached. An empty result changes nothing.
     * It may run off the main thread; the city text is set on the main thread.
     */
    public void saveCityFromCoordinates(Context context, double latitude, double longitude)
            throws IOException {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        // Up to five addresses are asked for. The first supplies the city and state, and the whole
        // list is searched for a pin code.
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 5);
        if (addresses != null && addresses.size() > 0) {
            // save city in SharedPreferences
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("selected_city", addresses.get(0).getLocality()).apply();
            // Each value is written with its own apply. A null locality or admin area removes that
            // key instead of storing it, since putString with null acts as remove.
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("selected_state", addresses.get(0).getAdminArea()).apply();

            // Reading back at once sees the new value, because apply updates the in-memory
            // preferences before its disk write. If the key was removed, selectedCity becomes
            // empty.
            selectedCity = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("selected_city", "");
            // The label is a view, so it is set through runOnUiThread when this runs on the worker
            // thread started by fetchCurrentLocation.
            runOnUiThread(() -> locationText.setText(selectedCity));

            // The first address that has a postal code wins, e.g. results with no code, 560001 and
            // 560002 save 560001. With no code in any result, the earlier pincode value is left as
            // it was.
            for (int i = 0; i < addresses.size(); i++) {
                Address address = addresses.get(i);
                if(address.getPostalCode() != null) {
                    // save pin code
                    String pincode = address.getPostalCode();
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pincode", pincode).apply();
                    break;
                }
            }
        }
    }

    /**
     * Fills in the city from the device's last known GPS fix. Permission is requested only when
     * neither fine nor coarse location is granted, and the answer arrives in
     * onRequestPermissionsResult under request code 1. With either permission granted, the last
     * fix is read.
     */
    public final void fetchCurrentLocation() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
        } else {
            // permission already established
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider's cached fix is used and no new fix is requested; a null
            // result sends the user straight to the city sheet.
            Location lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (lastLocation != null) {
                double latitude = lastLocation.getLatitude();
                double longitude = lastLocation.getLongitude();

                // The geocoder may go over the network, so it runs off the main thread; when it
                // cannot be reached, the user picks the city by hand.
                new Thread(() -> {
                    try {
                        saveCityFromCoordinates(getApplicationContext(), latitude, longitude);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // The sheet is a dialog, so it is posted back to the main thread from the
                        // worker thread.
                        runOnUiThread(this::showCityBottomSheet);
                    }
                }).start();
            } else {
                showCityBottomSheet();
            }
        }
    }

    /**
     * Only request code 11 is handled, and only a result other than RESULT_OK does anything: it is
     * logged under the UpdateApp tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode != RESULT_OK) {
            Log.e("UpdateApp", "onActivityResult: app download failed");
        }
    }

    @Override
    public void onDestroy() {
        // appUpdateManager is null if onStart never ran, so the check avoids calling through a
        // null reference.
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(updateListener);
        }
        super.onDestroy();
    }

    /**
     * Request code 1 comes from fetchCurrentLocation. On grant, calling it again now passes the
     * permission check and reads the last fix. On denial, or on an empty result array when the
     * request is interrupted, the city sheet lets the user choose by hand. Other codes are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        switch (permsRequestCode) {

            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fetchCurrentLocation();
                } else {
                    showCityBottomSheet();
                }
                break;
        }
    }

    @Override
    public void onStop() {
        // This mirrors the registration in onStart. Because onStart makes a fresh manager each
        // time, it releases the listener from the manager created for the current start.
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(updateListener);
        }

        super.onStop();
    }
}
