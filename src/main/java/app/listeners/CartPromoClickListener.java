/*
 * Opens a fully expanded bottom sheet of promos for the cart screen. It inflates the promo layout,
 * binds the activity's shared promoAdapter to the list inside it, and points that adapter's
 * listener at a CartItemClickListener that holds this sheet. That way a selection can act on the
 * sheet that is currently showing.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.R;
import com.teldevio.activities.CartActivity;

import app.util.text.Strings;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CartPromoClickListener implements View.OnClickListener {

    public final CartActivity activity;

    public CartPromoClickListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog sheet = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.bottom_promo_sheet, activity.findViewById(R.id.mcvBottomSheetContainer));
        // setSheetState returns the same behavior it changed, so skipping the collapsed state
        // applies to this sheet; hiding it then goes straight from expanded to hidden.
        Strings.setSheetState(sheet, BottomSheetBehavior.STATE_EXPANDED).setSkipCollapsed(true);
        RecyclerView promoRecyclerView = sheetView.findViewById(R.id.rvPromo);
        promoRecyclerView.setAdapter(activity.promoAdapter);
        promoRecyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        // The adapter belongs to the activity, so every click overwrites this listener and ties it
        // to the newest sheet only.
        activity.promoAdapter.listener = new CartItemClickListener(activity, sheet);
        sheet.setContentView(sheetView);
        sheet.show();
    }
}
