/*
 * Opens a date picker for the cart's delivery date, starting on today's date.
 * DeliveryDateSetListener receives the pick and writes it into the cart's date field.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.teldevio.activities.CartActivity;

import java.util.Calendar;

public final class DeliveryDatePickerListener implements View.OnClickListener {
    public final CartActivity activity;

    public DeliveryDatePickerListener(final CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so it is passed
        // unchanged.
        final int month = c.get(Calendar.MONTH);
        final int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog.OnDateSetListener dateListener = new DeliveryDateSetListener(activity);
        final DatePickerDialog datePickerDialog = new DatePickerDialog(activity, dateListener, year, month, dayOfMonth);
        // The minimum is the current instant, so days before today cannot be chosen.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
