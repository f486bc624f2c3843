/*
 * Handles picks from DetailsActivity's prize filter popup. Each known item stores a filter code
 * from "0" to "5" in the activity, swaps the filter icon, then asks the screen to refresh its
 * list.
 */
package app.ui.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.DetailsActivity;

public final class DetailsFilterMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final DetailsActivity activity;

    public DetailsFilterMenuListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // In every case the new code is stored before refreshList runs, so the refresh comes after
        // the change.
        switch (item.getItemId()) {
            // "0" with the plain ic_filter icon is the same state DetailsResultCallback sets after
            // a non-empty response.
            case R.id.filter_all:
                activity.prizeFilter = "0";
                activity.setFilterIcon(R.drawable.ic_filter);
                activity.refreshList();
                break;
            case R.id.filter_one:
                activity.prizeFilter = "1";
                activity.setFilterIcon(R.drawable.ic_filter_one_white);
                activity.refreshList();
                break;
            case R.id.filter_second:
                activity.prizeFilter = "2";
                activity.setFilterIcon(R.drawable.ic_filter_second_white);
                activity.refreshList();
                break;
            case R.id.filter_third:
                activity.prizeFilter = "3";
                activity.setFilterIcon(R.drawable.ic_filter_third_white);
                activity.refreshList();
                break;
            case R.id.filter_fourth:
                activity.prizeFilter = "4";
                activity.setFilterIcon(R.drawable.ic_filter_fourth_white);
                activity.refreshList();
                break;
            case R.id.filter_fifth:
                activity.prizeFilter = "5";
                activity.setFilterIcon(R.drawable.ic_filter_fifth_white);
                activity.refreshList();
                break;
        }
        // An item id that matches no case changes nothing, yet true is still returned, so every
        // click is reported as handled.
        return true;
    }
}
