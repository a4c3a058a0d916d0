/*
 * Shows the saved addresses in a bottom sheet. Each click attaches the activity's shared address
 * adapter to a new list. It also replaces the adapter's listener with one bound to this new sheet,
 * so tapping an address closes the sheet that is open now. The add-new-address button opens the
 * form sheet and passes it this sheet as its parent.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.text.Strings;

import com.teldevio.R;
import com.teldevio.activities.CartActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class AddressSheetClickListener implements View.OnClickListener {

    public final CartActivity activity;

    public AddressSheetClickListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        final View sheetView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.bottom_address_sheet, activity.findViewById(R.id.mcvBottomSheetContainer));

        // expand the sheet
        Strings.setSheetState(bottomSheet, BottomSheetBehavior.STATE_EXPANDED).setSkipCollapsed(true);

        final RecyclerView addressRecycler = sheetView.findViewById(R.id.rvAddress);

        Button button = sheetView.findViewById(R.id.mbtnAddNewAddress);

        // The adapter is owned by the activity and reused, so its data persists across sheets.
        addressRecycler.setAdapter(activity.addressAdapter);
        addressRecycler.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));

        // Must be reassigned on each click; a listener left from an earlier click would dismiss
        // the earlier sheet instead.
        activity.addressAdapter.listener = new AddressSelectListener(activity, bottomSheet);

        button.setOnClickListener(new AddAddressSheetClickListener(activity, bottomSheet));

        bottomSheet.setContentView(sheetView);
        bottomSheet.show();
    }
}
