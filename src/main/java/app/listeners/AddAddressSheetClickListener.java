/*
 * Opens a second bottom sheet holding a form for a new delivery address. Each click inflates a
 * fresh form and keeps it fully expanded. The window resizes when the keyboard opens. Three
 * listeners are then wired to the form's fields: the location button can fill pin code, state and
 * city, a text watcher follows the pin code field, and the add button submits. The submit listener
 * gets both the new sheet and bottomSheet, the sheet that holds the button this listener is
 * attached to.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import app.util.text.Strings;

import com.teldevio.R;
import com.teldevio.activities.CartActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

public final class AddAddressSheetClickListener implements View.OnClickListener {

    public final CartActivity activity;
    /**
     * Not used here, only handed on to the submit listener as its parent sheet.
     */
    public final BottomSheetDialog bottomSheet;

    public AddAddressSheetClickListener(CartActivity activity, BottomSheetDialog bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View v) {
        final BottomSheetDialog addSheet = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);

        // The layout is inflated with the application context, while the dialog itself is built
        // with the activity.
        View sheetView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.add_address_sheet, activity.findViewById(R.id.mcvBottomSheetContainer));

        // expand the sheet
        Strings.setSheetState(addSheet, BottomSheetBehavior.STATE_EXPANDED).setSkipCollapsed(true);
        // With SOFT_INPUT_ADJUST_RESIZE the window resizes when the keyboard opens and the
        // lower fields stay reachable.
        addSheet.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final TextInputLayout addressLayout = sheetView.findViewById(R.id.tilAddress);
        final TextInputLayout phoneLayout = sheetView.findViewById(R.id.tilPhone);
        final TextInputLayout pinCodeLayout = sheetView.findViewById(R.id.tilPinCode);
        final TextInputLayout stateLayout = sheetView.findViewById(R.id.tilState);
        final TextInputLayout cityLayout = sheetView.findViewById(R.id.tilCity);
        // The button is stored on the activity, so it is shared state there; each click replaces
        // it with the button of the newest form.
        activity.locationButton = sheetView.findViewById(R.id.mbMyLocation);
        Button add = sheetView.findViewById(R.id.mbtnAdd);

        activity.locationButton.setOnClickListener(new GpsCheckClickListener(activity, pinCodeLayout, stateLayout, cityLayout));

        // The watcher gets state and city too, so edits to the pin code can affect those fields.
        pinCodeLayout.getEditText().addTextChangedListener(new PinCodeTextWatcher(activity, stateLayout, cityLayout, pinCodeLayout));

        add.setOnClickListener(new AddAddressSubmitClickListener(activity, addressLayout, phoneLayout, pinCodeLayout, stateLayout, cityLayout, addSheet, bottomSheet));

        // Content is set only after every listener is wired, and the sheet is shown last.
        addSheet.setContentView(sheetView);
        addSheet.show();
    }
}
