/*
 * Creates and shows a date picker for OldActivity, seeded with its calendar's year, month and day,
 * which sends the picked date to the given listener. Each click builds a new dialog and stores it
 * in the activity's datePicker field.
 */
package app.ui.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.priraren.dainiklottery.ui.OldActivity;

import java.util.Calendar;
import java.util.Date;

public final class OldDatePickerClick implements View.OnClickListener {
    public final OldActivity activity;
    public final DatePickerDialog.OnDateSetListener dateListener;

    public OldDatePickerClick(OldActivity activity, DatePickerDialog.OnDateSetListener dateListener) {
        this.activity = activity;
        this.dateListener = dateListener;
    }

    @Override
    public final void onClick(View view) {
        // Calendar.MONTH is zero-based, which is the month form DatePickerDialog takes.
        activity.datePicker = new DatePickerDialog(activity, dateListener, activity.calendar
                .get(Calendar.YEAR), activity.calendar.get(Calendar.MONTH),
                activity.calendar.get(Calendar.DAY_OF_MONTH));
        activity.datePicker.getDatePicker().setMaxDate(new Date().getTime());
        // The range runs from 365 days before now up to now: 365 × 24 × 60 × 60 × 1000 =
        // 31,536,000,000 ms, computed with a long so the product does not overflow int.
        activity.datePicker.getDatePicker().setMinDate(new Date().getTime() - (365L * 24 * 60 * 60 * 1000));
        activity.datePicker.show();
    }
}
