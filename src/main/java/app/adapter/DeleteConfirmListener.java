package app.adapter;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.api.ApiService;

/**
 * Runs on Yes. It builds a new HTTP client and API stub for this one request, then sends the
 * delete for the item at position.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CartItemAdapter adapter;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        CartItemAdapter adapter = this.adapter;
        int position = this.position;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        loggingInterceptor.setLevel(level);
        OkHttpClient.Builder clientBuilder = (new OkHttpClient.Builder()).addInterceptor(loggingInterceptor);
        TimeUnit unit = TimeUnit.SECONDS;
        // Read and connect timeouts are 300 seconds each. The window stays untouchable until the
        // callback runs, so these bound how long a slow network can lock the screen.
        OkHttpClient client = clientBuilder.readTimeout(300, unit).connectTimeout(300, unit).build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
        retrofitBuilder.addConverterFactory(converterFactory);
        retrofitBuilder.baseUrl(PreferenceManager.getDefaultSharedPreferences(adapter.activity).getString("api_base_url", "https://shop.example/api/"));
        retrofitBuilder.callbackExecutor(ContextCompat.getMainExecutor(adapter.activity));
        Gson jsonParser = new Gson();
        GsonConverterFactory jsonConverterFactory = GsonConverterFactory.create(jsonParser);
        retrofitBuilder.addConverterFactory(jsonConverterFactory);
        Objects.requireNonNull(client, "client == null");
        retrofitBuilder.client(client);
        // The item id is read when Yes is tapped, not when the row was bound.
        retrofitBuilder.build().create(ApiService.class).deleteCartItem(adapter.items.get(position).itemId).enqueue(new DeleteResponseCallback(adapter, position));
    }

    public DeleteConfirmListener(CartItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
