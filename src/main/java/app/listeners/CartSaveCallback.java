package app.listeners;

import com.teldevio.activities.CartActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import app.util.text.Strings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartSaveCallback implements Callback<Object> {

    public final CartActivity cartActivity;
    public final TextInputLayout addressLayout;
    public final TextInputLayout nameLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout houseLayout;
    public final TextInputLayout streetLayout;
    public final BottomSheetDialog addressDialog;
    public final BottomSheetDialog progressDialog;

    public CartSaveCallback(CartActivity cartActivity, TextInputLayout addressLayout, TextInputLayout nameLayout, TextInputLayout phoneLayout, TextInputLayout houseLayout, TextInputLayout streetLayout, BottomSheetDialog addressDialog, BottomSheetDialog progressDialog) {
        this.cartActivity = cartActivity;
        this.addressLayout = addressLayout;
        this.nameLayout = nameLayout;
        this.phoneLayout = phoneLayout;
        this.houseLayout = houseLayout;
        this.streetLayout = streetLayout;
        this.addressDialog = addressDialog;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (response.isSuccessful() && response.body() != null) {
            // All updates happen only when response.isSuccessful() holds and the body is non-null.
            cartActivity.addressChanged = true;
            // The adapter gets the address input text, and is refreshed through notifyDataSetChanged().
            cartActivity.cartAdapter.userCity = Strings.getInputText(addressLayout);
            cartActivity.cartAdapter.notifyDataSetChanged();
            // Summary lines in order: name, phone, house, address, street, separated by newlines.
            cartActivity.addressText.setText(nameLayout.getEditText().getText().toString() + '\n' +
                    phoneLayout.getEditText().getText().toString() + '\n' +
                    houseLayout.getEditText().getText().toString() + '\n' +
                    addressLayout.getEditText().getText().toString() + '\n' +
                    streetLayout.getEditText().getText().toString()
            );
            // The saved address list is reloaded only on success.
            cartActivity.loadAddresses();
        }

        // Both dialogs are dismissed whatever the response, and also in b on failure, so the user
        // is never left behind them.
        addressDialog.dismiss();
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        addressDialog.dismiss();
        progressDialog.dismiss();
    }
}
