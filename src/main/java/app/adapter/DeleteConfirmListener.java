/*
 * Handles the Yes button of the delete dialog by sending a delete request for the row's cart item
 * id and handing the reply to DeleteResponseCallback. A new OkHttp client and Retrofit instance
 * are built on every tap, with body-level request logging and 300-second read and connect
 * timeouts. The base URL comes from the default shared preferences key api_base_url and falls back
 * to a built-in address.
 */
package app.adapter;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.api.ApiService;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CartItemAdapter adapter;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().addInterceptor(loggingInterceptor);
        OkHttpClient client = clientBuilder.readTimeout(300, TimeUnit.SECONDS).connectTimeout(300, TimeUnit.SECONDS).build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit tries converters in the order they are added, so the scalars converter handles
        // plain string and primitive bodies before Gson is tried.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        // Retrofit requires the base URL to end with a slash, so a stored value without one makes
        // the setup throw.
        retrofitBuilder.baseUrl(PreferenceManager.getDefaultSharedPreferences(adapter.activity).getString("api_base_url", "https://shop.example/api/"));
        // Callbacks are delivered on the main thread, so DeleteResponseCallback can touch views
        // and the adapter directly.
        retrofitBuilder.callbackExecutor(ContextCompat.getMainExecutor(adapter.activity));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        retrofitBuilder.client(client);
        // position is the index captured when the row was bound. It selects the item both here and
        // again in the callback.
        retrofitBuilder.build().create(ApiService.class).deleteCartItem(adapter.items.get(position).itemId).enqueue(new DeleteResponseCallback(adapter, position));
    }

    public DeleteConfirmListener(CartItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
