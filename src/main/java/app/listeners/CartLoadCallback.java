package app.listeners;

import com.teldevio.activities.CartActivity;

import app.model.User;

public class CartLoadCallback implements w.f_2<User> {
    public final CartActivity cartActivity;

    public CartLoadCallback(CartActivity cartActivity) {
        this.cartActivity = cartActivity;
    }

    @Override
    public void a(w.d<User> call, w.a0<User> response) {
        // Nothing changes unless response.b() holds and the body is non-null. The wallet checkbox
        // stays as it was on failure.
        if (response.b() && response.b != null) {
            cartActivity.walletHelper = response.b;
            cartActivity.useWalletCheckBox.setEnabled(true);
            // Shown with a rupee sign, e.g. a wallet of 150 reads "₹150".
            cartActivity.walletBalanceText.setText("₹" + cartActivity.walletHelper.wallet);
            // The toggle listener is attached only after the wallet data has been stored.
            cartActivity.useWalletCheckBox.setOnCheckedChangeListener(new WalletToggleListener(this));
        }
    }

    @Override
    public void b(w.d<User> call, Throwable t) {

    }
}
