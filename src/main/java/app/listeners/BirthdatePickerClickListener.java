/*
 * Opens a date picker for the birth date. It starts on today's date and cannot go past the current
 * moment. The chosen date goes to BirthdatePickedListener.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.teldevio.activities.UserDetailsActivity;

import java.util.Calendar;

public final class BirthdatePickerClickListener implements View.OnClickListener {

    public final UserDetailsActivity activity;

    public BirthdatePickerClickListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so no adjustment is made
        // here.
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DATE);

        DatePickerDialog.OnDateSetListener dateSetListener = new BirthdatePickedListener(activity);

        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, dateSetListener, year, month, day);
        // Every date after now is disabled, so a birth date in the future cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
