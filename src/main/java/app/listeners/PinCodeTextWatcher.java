/*
 * Text watcher on the pin code field. When the text has exactly six characters and state or city
 * is blank, it builds a Retrofit client and asks the pin code service about that code;
 * PinCodeLookupCallback then fills city and state. Any other length clears both fields. Only
 * onTextChanged does work; the before and after hooks are empty.
 */
package app.listeners;

import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import com.teldevio.activities.CartActivity;
import com.google.gson.Gson;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiService;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PinCodeTextWatcher implements TextWatcher {

    public final CartActivity cartActivity;
    public final TextInputLayout stateLayout;
    public final TextInputLayout cityLayout;
    public final TextInputLayout pinCodeLayout;

    public PinCodeTextWatcher(CartActivity cartActivity, TextInputLayout stateLayout, TextInputLayout cityLayout, TextInputLayout pinCodeLayout) {
        this.cartActivity = cartActivity;
        this.stateLayout = stateLayout;
        this.cityLayout = cityLayout;
        this.pinCodeLayout = pinCodeLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Text of any other length clears the state and city fields, as in the else branch.
        if(text.toString().length() == 6) {
            // No lookup is made while both the state and city fields already hold non-blank
            // text.
            if(!stateLayout.getEditText().getText().toString().trim().isEmpty() && !cityLayout.getEditText().getText().toString().trim().isEmpty()) {
                // A full six-character entry does not overwrite city and state once both hold
                // text.
                return;
            }
            String pinCode = text.toString();
            // A separate client is built for the pin code lookup service
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs the full request and response bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(loggingInterceptor);
            OkHttpClient client = builder.readTimeout(600L, TimeUnit.SECONDS).connectTimeout(600L, TimeUnit.SECONDS).build();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // Retrofit tries converters in the order added, so String and primitive responses go
            // to the scalars converter and other types fall through to Gson.
            retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
            // The base URL comes from the pincode_base_url preference, with a built-in default;
            // Retrofit rejects a base URL that does not end in a slash.
            retrofitBuilder.baseUrl(PreferenceManager.getDefaultSharedPreferences(cartActivity).getString("pincode_base_url", "http://www.postalpincode.in/api/pincode/"));
            // Callbacks run on the main thread, so PinCodeLookupCallback can set text on the
            // layouts directly.
            retrofitBuilder.callbackExecutor(ContextCompat.getMainExecutor(cartActivity));
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
            Objects.requireNonNull(client, "client == null");
            retrofitBuilder.client(client);
            // A new client and Retrofit instance are built for each lookup, and each qualifying
            // change enqueues one request; responses from rapid edits may arrive in any order.
            retrofitBuilder.build().create(ApiService.class).getPincodeList(pinCode).enqueue(new PinCodeLookupCallback(cartActivity, cityLayout, stateLayout, pinCodeLayout));
        } else {
            // Deleting one digit empties city and state, so retyping that digit starts a fresh
            // lookup.
            stateLayout.getEditText().setText("");
            cityLayout.getEditText().setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
