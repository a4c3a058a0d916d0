/*
 * Validates the new-address form and, only if every field passes, sends the address through the
 * activity's API client. Each check sets or clears its own field's error, so all failing fields
 * are marked in one click instead of stopping at the first. The request runs asynchronously.
 * CartSaveCallback handles the outcome and receives the form fields and both sheets, so nothing is
 * closed here.
 */
package app.listeners;

import android.view.View;

import app.api.ApiService;
import app.util.text.Strings;

import com.teldevio.activities.CartActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public final class AddAddressSubmitClickListener implements View.OnClickListener {

    public final CartActivity activity;
    public final TextInputLayout addressLayout, phoneLayout, pinCodeLayout, stateLayout, cityLayout;
    /**
     * sheet is the add-address form; parentSheet is the sheet that opened it.
     */
    public final BottomSheetDialog sheet, parentSheet;

    public AddAddressSubmitClickListener(CartActivity activity, TextInputLayout addressLayout, TextInputLayout phoneLayout, TextInputLayout pinCodeLayout, TextInputLayout stateLayout, TextInputLayout cityLayout, BottomSheetDialog sheet, BottomSheetDialog parentSheet) {
        this.activity = activity;
        this.addressLayout = addressLayout;
        this.phoneLayout = phoneLayout;
        this.pinCodeLayout = pinCodeLayout;
        this.stateLayout = stateLayout;
        this.cityLayout = cityLayout;
        this.sheet = sheet;
        this.parentSheet = parentSheet;
    }

    @Override
    public final void onClick(View v) {
        // Starts true; each failed check sets it false, and no later check sets it back.
        boolean isValid = true;
        // Unlike the other fields, the address is tested with a plain isEmpty on the raw text.
        if(addressLayout.getEditText().getText().toString().isEmpty()) {
            addressLayout.setError("Field is Required");
            isValid = false;
        } else {
            addressLayout.setError(null);
        }

        if(Strings.isInputEmpty(phoneLayout)) {
            phoneLayout.setError("Field is Required");
            isValid = false;
        } else {
            phoneLayout.setError(null);
        }

        // This length check runs after the empty check and overwrites its error on the same field.
        // An empty number is shorter than 10, so it ends showing "Enter Valid Number". Any entry
        // of 10 or more characters clears the error, since only length is tested.
        if(phoneLayout.getEditText().getText().toString().length() < 10) {
            phoneLayout.setError("Enter Valid Number");
            isValid = false;
        } else {
            phoneLayout.setError(null);
        }

        if(Strings.isInputEmpty(pinCodeLayout)) {
            pinCodeLayout.setError("Field is Required");
            isValid = false;
        } else {
            pinCodeLayout.setError(null);
        }

        if(Strings.isInputEmpty(stateLayout)) {
            stateLayout.setError("Field is Required");
            isValid = false;
        } else {
            stateLayout.setError(null);
        }

        if(Strings.isInputEmpty(cityLayout)) {
            cityLayout.setError("Field is Required");
            isValid = false;
        } else {
            cityLayout.setError(null);
        }

        // The API is reached only when all five fields passed.
        if(isValid) {
            // A new ApiService is created on every valid submit.
            ApiService api = activity.apiClient.createApiService();
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // When FirebaseAuth.getInstance().getCurrentUser() is null, null goes as the first argument instead
            // of getUid().
            api.addAddress(user != null ? user.getUid() : null,
                    Strings.getInputText(phoneLayout), Strings.getInputText(addressLayout), Strings.getInputText(stateLayout),
                    Strings.getInputText(cityLayout), Strings.getInputText(pinCodeLayout))
                    .enqueue(new CartSaveCallback(activity, pinCodeLayout, addressLayout,
                            stateLayout, cityLayout, phoneLayout, sheet, parentSheet));
        }
    }
}
