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
    public final TextInputLayout pinCodeLayout;
    public final TextInputLayout addressLayout;
    public final TextInputLayout stateLayout;
    public final TextInputLayout cityLayout;
    public final TextInputLayout phoneLayout;
    public final BottomSheetDialog sheet;
    public final BottomSheetDialog parentSheet;

    public CartSaveCallback(CartActivity cartActivity, TextInputLayout pinCodeLayout, TextInputLayout addressLayout, TextInputLayout stateLayout, TextInputLayout cityLayout, TextInputLayout phoneLayout, BottomSheetDialog sheet, BottomSheetDialog parentSheet) {
        this.cartActivity = cartActivity;
        this.pinCodeLayout = pinCodeLayout;
        this.addressLayout = addressLayout;
        this.stateLayout = stateLayout;
        this.cityLayout = cityLayout;
        this.phoneLayout = phoneLayout;
        this.sheet = sheet;
        this.parentSheet = parentSheet;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (response.isSuccessful() && response.body() != null) {
            // All updates happen only when response.isSuccessful() holds and the body is non-null.
            cartActivity.addressChanged = true;
            // The adapter gets the pin code input text, and is refreshed through notifyDataSetChanged().
            cartActivity.cartAdapter.userPinCode = Strings.getInputText(pinCodeLayout);
            cartActivity.cartAdapter.notifyDataSetChanged();
            // Summary lines in order: address, state, city, pin code, phone, separated by newlines.
            cartActivity.addressText.setText(addressLayout.getEditText().getText().toString() + '\n' +
                    stateLayout.getEditText().getText().toString() + '\n' +
                    cityLayout.getEditText().getText().toString() + '\n' +
                    pinCodeLayout.getEditText().getText().toString() + '\n' +
                    phoneLayout.getEditText().getText().toString()
            );
            // The saved address list is reloaded only on success.
            cartActivity.loadAddresses();
        }

        // Both dialogs are dismissed whatever the response, and also in onFailure, so the user
        // is never left behind them.
        sheet.dismiss();
        parentSheet.dismiss();
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        sheet.dismiss();
        parentSheet.dismiss();
    }
}
