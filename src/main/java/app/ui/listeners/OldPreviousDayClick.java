package app.ui.listeners;

import android.view.View;

import com.priraren.dainiklottery.ui.OldActivity;

import java.util.Calendar;

/**
 * Moves the old-results date back one day, but never earlier than the activity's minimum date.
 */
public final class OldPreviousDayClick implements View.OnClickListener {
    public final OldActivity activity;

    public OldPreviousDayClick(OldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Calendar cal1 = activity.minDateCalendar;
        Calendar cal2 = activity.calendar;
        // Both calendars are read from the activity and must already be set before a click
        // arrives.
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        // Compares era, year and day of year, so the time of day is ignored.
        boolean sameDate = (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
        // step back one day unless the earliest date is already shown
        if(!sameDate){
            activity.calendar.add(Calendar.DAY_OF_MONTH, -1);
            // The labels are refreshed only when the date really changed.
            activity.updateDateLabels();
        }
    }
}
