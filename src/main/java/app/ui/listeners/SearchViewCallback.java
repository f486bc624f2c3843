/*
 * Item-click listener for a NumberActivity's list. When highCard is showing, a tap only hides it.
 * Otherwise it starts DetailsActivity with extras num (the record's number) and type (the
 * activity's searchType) through startActivityWithAnimation, so the launch waits for the
 * interstitial ad callback.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.priraren.dainiklottery.ui.DetailsActivity;
import com.priraren.dainiklottery.ui.NumberActivity;

import app.main.DrawRecord;
import app.main.NumberAdapter;

/**
 * The owner is a NumberActivity. A mismatched owner throws ClassCastException.
 */
public final class SearchViewCallback implements NumberAdapter.NumberItemListener {

    public final Object owner;

    public SearchViewCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final DrawRecord record) {
        final NumberActivity activity = (NumberActivity) this.owner;
        if (activity.highCard.getVisibility() == View.VISIBLE) {
            activity.highCard.setVisibility(View.GONE);
        } else {
            final Intent intent = new Intent(activity, DetailsActivity.class);
            intent.putExtra("num", record.number);
            intent.putExtra("type", activity.searchType);
            activity.startActivityWithAnimation(intent);
        }
    }
}
