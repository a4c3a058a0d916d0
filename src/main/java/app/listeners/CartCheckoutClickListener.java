/*
 * Gates checkout on the cart screen. A click with no delivery date or no saved address shows a
 * warning toast and stops; otherwise it opens a bottom sheet with two payment cards. Each card's
 * listener receives the activity and the sheet, so either can act on the cart and close the sheet.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.teldevio.R;
import com.teldevio.activities.CartActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;

import app.util.text.Strings;

import es.dmoral.toasty.Toasty;

public final class CartCheckoutClickListener implements View.OnClickListener {
    public final CartActivity activity;

    public CartCheckoutClickListener(final CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The date counts as missing when Strings.isInputEmpty reports the layout empty or its
        // text is empty. The date is checked before the address, so with both missing only the
        // date warning shows.
        if (Strings.isInputEmpty(activity.dateLayout) || activity.dateLayout.getEditText().getText().toString().equals("")) {
            Toasty.warning(activity.getApplicationContext(), "Please enter delivery date", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.addressList.size() > 0) {
            final BottomSheetDialog sheet = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
            View sheetView = LayoutInflater
                    .from(activity.getApplicationContext())
                    .inflate(
                            R.layout.payment_bottom_sheet,
                            activity.findViewById(R.id.mcvBottomSheetContainer)
                    );
            // The sheet opens fully expanded, and with setSkipCollapsed a downward drag hides it
            // instead of stopping at a collapsed height.
            Strings.setSheetState(sheet, BottomSheetBehavior.STATE_EXPANDED).setSkipCollapsed(true);
            MaterialCardView upiPay = sheetView.findViewById(R.id.mcvUPI);
            MaterialCardView otherPay = sheetView.findViewById(R.id.mcvOther);
            upiPay.setOnClickListener(new UpiPayClickListener(activity, sheet));
            otherPay.setOnClickListener(new PaymentSheetClickListener(activity, sheet));
            // The inflated view becomes the content only after its cards have listeners, and
            // before show.
            sheet.setContentView(sheetView);
            sheet.show();
        } else {
            Toasty.warning(activity.getApplicationContext(), "Please fill your address details", Toast.LENGTH_SHORT).show();
        }
    }
}
