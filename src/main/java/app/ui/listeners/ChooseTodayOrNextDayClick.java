/*
 * Click handler shared by two screens through the mode. Mode 0 opens TodayActivity from
 * ChooseActivity. Any other mode moves OldActivity's calendar forward one day and refreshes its
 * date labels, and stops once the shown date equals the current date.
 */
package app.ui.listeners;

import android.view.View;

import com.priraren.dainiklottery.ui.ChooseActivity;
import com.priraren.dainiklottery.ui.OldActivity;
import com.priraren.dainiklottery.ui.TodayActivity;

import java.util.Calendar;

public final class ChooseTodayOrNextDayClick implements View.OnClickListener {
    public final int mode;
    public final IntentLauncher target;

    public ChooseTodayOrNextDayClick(IntentLauncher target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(mode){
            case 0:
                ((ChooseActivity)target).openActivity(TodayActivity.class);
                break;
            default:
                OldActivity activity = (OldActivity) target;
                Calendar shownDate = activity.calendar;
                // A fresh Calendar.getInstance() gives the current date, so this null check can
                // only fail on shownDate.
                Calendar today = Calendar.getInstance();
                if (shownDate == null || today == null) {
                    throw new IllegalArgumentException("The dates must not be null");
                }
                // Dates match only when era, year and day of year all agree, so time of day is
                // ignored; e.g. shown day 40 and today day 41 of the same year differ, so one
                // click moves to 41 and the next click does nothing.
                boolean sameDate = (shownDate.get(Calendar.ERA) == today.get(Calendar.ERA) &&
                        shownDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                        shownDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR));
                // step forward one day unless today is already shown
                if (!sameDate){
                    // The calendar is changed in place on the activity, and adding to DAY_OF_MONTH
                    // rolls over month and year ends, e.g. 31 December plus one gives 1 January of
                    // the next year.
                    activity.calendar.add(Calendar.DAY_OF_MONTH, 1);
                    activity.updateDateLabels();
                }
                break;
        }
    }
}
