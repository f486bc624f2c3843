package handlers;

import android.content.Intent;

import com.priraren.dainiklottery.ui.DetailsActivity;
import com.priraren.dainiklottery.ui.ViewActivity;

import app.data.ResultTypes;
import app.main.LotteryResult;

/**
 * Opens the result of a found number's draw; a draw of another day than today is an old result.
 */
public final class ResultItemListener {
    public final DetailsActivity activity;
    public final String today;

    public ResultItemListener(DetailsActivity activity, String today) {
        this.activity = activity;
        this.today = today;
    }

    public final void onItemClick(LotteryResult result) {
        Intent intent = new Intent(activity, ViewActivity.class);
        // result.type must be a decimal number, or parseInt throws. "type" carries the display
        // name and "raw_type" the draw code.
        intent.putExtra("type", ResultTypes.typeName(Integer.parseInt(result.type)));
        intent.putExtra("raw_type", result.type);
        intent.putExtra("date", result.date);
        // Dates are compared as text, so today must use the same format as result.date.
        intent.putExtra("old", !result.date.equals(today));
        activity.startActivityWithAnimation(intent);
    }
}
