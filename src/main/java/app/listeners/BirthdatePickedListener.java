/*
 * Writes the date chosen in the birth date picker into the activity's date of birth field as
 * year-month-day, with month and day padded to two digits.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.util.text.Strings;

import com.teldevio.activities.UserDetailsActivity;

public final class BirthdatePickedListener implements DatePickerDialog.OnDateSetListener {

    public final UserDetailsActivity activity;

    public BirthdatePickedListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, so March arrives as 2 and becomes 3.
        month = month + 1;

        // zero-pad month and day to two digits
        StringBuilder builder = new StringBuilder();
        if (month < 10) {
            builder.append("0");
        } else {
            builder.append("");
        }
        String m, d;
        // Month 3 becomes "03" and month 11 stays "11".
        m = builder.append(month).toString();
        // Day gets the same treatment: below 10 takes a leading zero.
        d = dayOfMonth < 10 ? Strings.concatInt("0", dayOfMonth) : Strings.concatInt("", dayOfMonth);

        String date = year + "-" + m + "-" + d;
        activity.dobLayout.getEditText().setText(date);
    }
}
