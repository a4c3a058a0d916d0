package app.listeners;

import com.teldevio.activities.CartActivity;
import com.google.android.material.textfield.TextInputLayout;

import app.model.PincodeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinCodeLookupCallback implements Callback<PincodeResponse> {
    public final TextInputLayout pinCodeLayout;
    public final TextInputLayout cityLayout;
    public final TextInputLayout stateLayout;

    /**
     * cartActivity is accepted but never stored.
     */
    public PinCodeLookupCallback(CartActivity cartActivity, TextInputLayout pinCodeLayout, TextInputLayout cityLayout, TextInputLayout stateLayout) {
        this.pinCodeLayout = pinCodeLayout;
        this.cityLayout = cityLayout;
        this.stateLayout = stateLayout;
    }

    @Override
    public void onResponse(Call<PincodeResponse> call, Response<PincodeResponse> response) {
        // Fields are filled only when response.isSuccessful() holds and postOffices has at least one entry.
        // Only the first post office is used.
        if (response.isSuccessful() && response.body().postOffices != null && response.body().postOffices.size() > 0) {
            pinCodeLayout.getEditText().setText(response.body().postOffices.get(0).district);
            cityLayout.getEditText().setText(response.body().postOffices.get(0).state);
            pinCodeLayout.setError(null);
            cityLayout.setError(null);
            stateLayout.setError(null);
        } else {
            // Every other response shows this error on stateLayout and leaves the field texts as
            // they are.
            stateLayout.setError("Invalid Pin Code");
        }
    }

    /**
     * Does nothing, so a failed lookup shows no error and changes no field.
     */
    @Override
    public void onFailure(Call<PincodeResponse> call, Throwable t) {

    }
}
