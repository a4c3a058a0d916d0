/*
 * Builds a ready ApiService from a context. Each call reads the current base address from
 * preferences and builds a new HTTP client and Retrofit, so a changed setting applies to the next
 * service created.
 */
package app.api;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the {@link ApiService} on the shop server's address, the "api_base_url" setting of the
 * app's default preferences. Callbacks run on the main thread.
 */
public class ApiClientFactory {
    /**
     * Read on every createApiService call for the preference lookup and the main-thread executor.
     */
    public final Context context;

    public ApiClientFactory(Context context) {
        this.context = context;
    }

    /**
     * Nothing is cached. The scalars converter is added before Gson, so it gets the first chance
     * at plain string and primitive bodies.
     */
    public ApiService createApiService() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Logs full request and response bodies, and waits up to 300 seconds to connect or read
        // before failing.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).readTimeout(300, TimeUnit.SECONDS).connectTimeout(300, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(PreferenceManager.getDefaultSharedPreferences(context).getString("api_base_url", "https://shop.example/api/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(client)
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build();
        return retrofit.create(ApiService.class);
    }
}
