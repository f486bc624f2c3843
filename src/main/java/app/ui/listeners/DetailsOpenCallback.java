/*
 * Item-click listener for a NumberActivity's list. A tap while lowCard is visible only hides that
 * card. Otherwise it opens DetailsActivity with the record's number and the activity's searchType
 * through startActivityWithAnimation, which hands the launch to AdManager.showInterstitialAd.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.priraren.dainiklottery.ui.DetailsActivity;
import com.priraren.dainiklottery.ui.NumberActivity;

import app.main.DrawRecord;
import app.main.NumberAdapter;

/**
 * The activity field holds a NumberActivity for onItemClick.
 */
public final class DetailsOpenCallback implements NumberAdapter.NumberItemListener {
    public final Object activity;

    @Override
    public void onItemClick(final DrawRecord record) {
        final NumberActivity activity = (NumberActivity) this.activity;
        if (activity.lowCard.getVisibility() == View.VISIBLE) {
            activity.lowCard.setVisibility(View.GONE);
        } else {
            final Intent intent = new Intent(activity, DetailsActivity.class);
            intent.putExtra("num", record.number);
            intent.putExtra("type", activity.searchType);
            activity.startActivityWithAnimation(intent);
        }
    }

    public DetailsOpenCallback(Object activity) {
        this.activity = activity;
    }
}
