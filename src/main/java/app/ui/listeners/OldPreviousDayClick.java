/*
 * Steps OldActivity's calendar back one day and refreshes its date labels, and stops once the
 * shown date equals the activity's minimum date.
 */
package app.ui.listeners;

import android.view.View;

import com.priraren.dainiklottery.ui.OldActivity;

import java.util.Calendar;

public final class OldPreviousDayClick implements View.OnClickListener {
    public final OldActivity activity;

    public OldPreviousDayClick(OldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Calendar minDate = activity.minDateCalendar;
        Calendar shownDate = activity.calendar;
        if (minDate == null || shownDate == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        // Era, year and day of year must all agree, so times within the same day count as equal.
        boolean sameDate = (minDate.get(Calendar.ERA) == shownDate.get(Calendar.ERA) &&
                minDate.get(Calendar.YEAR) == shownDate.get(Calendar.YEAR) &&
                minDate.get(Calendar.DAY_OF_YEAR) == shownDate.get(Calendar.DAY_OF_YEAR));
        // step back one day unless the earliest date is already shown
        if(!sameDate){
            // The shared calendar is changed in place, and subtracting from DAY_OF_MONTH crosses
            // month and year ends, e.g. 1 March becomes the last day of February.
            activity.calendar.add(Calendar.DAY_OF_MONTH, -1);
            activity.updateDateLabels();
        }
    }
}
