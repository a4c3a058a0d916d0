/*
 * Writes the date picked in the picker into the cart's date field as year, month and day joined by
 * hyphens.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.teldevio.activities.CartActivity;

import app.util.text.Strings;

public final class DeliveryDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final CartActivity activity;

    public DeliveryDateSetListener(final CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(final DatePicker view, final int year, final int month, final int dayOfMonth) {
        // The picker's month is zero-based, so 1 is added. Below 10 it gets a leading "0", so
        // month 2 becomes "03".
        final int curMonth = month + 1;
        String monthStr;
        if (curMonth < 10) monthStr = "0" + curMonth;
        else monthStr = "" + curMonth;
        String dayStr;
        // The day goes through Strings.concatInt with a "0" prefix below 10 and no prefix
        // otherwise.
        if (dayOfMonth < 10) dayStr = Strings.concatInt("0", dayOfMonth);
        else dayStr = Strings.concatInt("", dayOfMonth);
        activity.dateLayout.getEditText().setText(year + "-" + monthStr + "-" + dayStr);
    }
}
