package app.adapter;

import android.content.DialogInterface;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import w.b0;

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
        s.b.a loggingInterceptor = new s.b.a();
        s.b.a.a_2 level = s.b.a.a_2.BODY;
        loggingInterceptor.b_3 = level;
        OkHttpClient.Builder clientBuilder = (new OkHttpClient.Builder()).addInterceptor(loggingInterceptor);
        TimeUnit unit = TimeUnit.SECONDS;
        // Read and connect timeouts are 300 seconds each. The window stays untouchable until the
        // callback runs, so these bound how long a slow network can lock the screen.
        OkHttpClient client = clientBuilder.readTimeout(300, unit).connectTimeout(300, unit).build();
        b0.b retrofitBuilder = new b0.b();
        w.g0.b.k_2 converterFactory = new w.g0.b.k_2();
        retrofitBuilder.d.add(converterFactory);
        retrofitBuilder.a("https://shop.example/api/");
        i.e.e.k_2 jsonParser = new i.e.e.k_2();
        w.g0.a.a jsonConverterFactory = new w.g0.a.a(jsonParser);
        retrofitBuilder.d.add(jsonConverterFactory);
        Objects.requireNonNull(client, "client == null");
        retrofitBuilder.b = client;
        // The item id is read when Yes is tapped, not when the row was bound.
        retrofitBuilder.b().b(ApiService.class).deleteCartItem(adapter.items.get(position).itemId).F0(new DeleteResponseCallback(adapter, position));
    }

    public DeleteConfirmListener(CartItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
