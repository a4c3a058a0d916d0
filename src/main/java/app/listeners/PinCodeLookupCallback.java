package app.listeners;

import com.teldevio.activities.CartActivity;
import com.google.android.material.textfield.TextInputLayout;

import app.model.PincodeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinCodeLookupCallback implements Callback<PincodeResponse> {
    public final TextInputLayout cityLayout;
    public final TextInputLayout stateLayout;
    public final TextInputLayout pinCodeLayout;

    /**
     * cartActivity is accepted but never stored.
     */
    public PinCodeLookupCallback(CartActivity cartActivity, TextInputLayout cityLayout, TextInputLayout stateLayout, TextInputLayout pinCodeLayout) {
        this.cityLayout = cityLayout;
        this.stateLayout = stateLayout;
        this.pinCodeLayout = pinCodeLayout;
    }

    @Override
    public void onResponse(Call<PincodeResponse> call, Response<PincodeResponse> response) {
        // Fields are filled only when response.isSuccessful() holds and postOffices has at least one entry.
        // Only the first post office is used.
        if (response.isSuccessful() && response.body().postOffices != null && response.body().postOffices.size() > 0) {
            cityLayout.getEditText().setText(response.body().postOffices.get(0).district);
            stateLayout.getEditText().setText(response.body().postOffices.get(0).state);
            cityLayout.setError(null);
            stateLayout.setError(null);
            pinCodeLayout.setError(null);
        } else {
            // Every other response shows this error on pinCodeLayout and leaves the field texts as
            // they are.
            pinCodeLayout.setError("Invalid Pin Code");
        }
    }

    /**
     * Does nothing, so a failed lookup shows no error and changes no field.
     */
    @Override
    public void onFailure(Call<PincodeResponse> call, Throwable t) {

    }
}
