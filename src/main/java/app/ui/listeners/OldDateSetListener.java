/*
 * Date-picker callback that copies the chosen year, month and day into the OldActivity's calendar,
 * then refreshes its date labels. The picker's month is zero-based, which matches Calendar.MONTH.
 */
package app.ui.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.priraren.dainiklottery.ui.OldActivity;

import java.util.Calendar;

public final class OldDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final OldActivity activity;

    public OldDateSetListener(OldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        activity.calendar.set(Calendar.YEAR, year);
        activity.calendar.set(Calendar.MONTH, month);
        activity.calendar.set(Calendar.DAY_OF_MONTH, day);
        activity.updateDateLabels();
    }
}
