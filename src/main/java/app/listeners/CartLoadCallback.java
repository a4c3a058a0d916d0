/*
 * Retrofit callback that, on a successful user response, stores the user on the cart screen, shows
 * the wallet balance in rupees and enables the wallet checkbox. It then attaches a toggle listener
 * that is given this callback.
 */
package app.listeners;

import com.teldevio.activities.CartActivity;

import app.model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartLoadCallback implements Callback<User> {
    public final CartActivity cartActivity;

    public CartLoadCallback(CartActivity cartActivity) {
        this.cartActivity = cartActivity;
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        // Nothing changes unless response.isSuccessful() holds and the body is non-null. The wallet checkbox
        // stays as it was on failure.
        if (response.isSuccessful() && response.body() != null) {
            cartActivity.user = response.body();
            cartActivity.useWalletCheckBox.setEnabled(true);
            cartActivity.walletBalanceText.setText("₹" + cartActivity.user.wallet);
            // The listener is registered only after the user and balance are set, so a toggle
            // cannot be handled before the loaded user is in place.
            cartActivity.useWalletCheckBox.setOnCheckedChangeListener(new WalletToggleListener(this));
        }
    }

    /**
     * A network failure is ignored: no message is shown and nothing on the cart screen changes.
     */
    @Override
    public void onFailure(Call<User> call, Throwable t) {

    }
}
