package app.listeners;

import com.teldevio.activities.CartActivity;
import com.google.android.material.textfield.TextInputLayout;

import app.model.PincodeResponse;

public class PinCodeLookupCallback implements w.f_2<PincodeResponse> {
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
    public void a(w.d<PincodeResponse> call, w.a0<PincodeResponse> response) {
        // Fields are filled only when response.b() holds and postOffices has at least one entry.
        // Only the first post office is used.
        if (response.b() && response.b.postOffices != null && response.b.postOffices.size() > 0) {
            pinCodeLayout.getEditText().setText(response.b.postOffices.get(0).pinCode);
            cityLayout.getEditText().setText(response.b.postOffices.get(0).city);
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
    public void b(w.d<PincodeResponse> call, Throwable t) {

    }
}
