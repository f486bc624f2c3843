package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.priraren.dainiklottery.ui.DetailsActivity;
import com.priraren.dainiklottery.ui.NumberActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.main.DrawRecord;
import app.main.NumberAdapter;

/**
 * The activity field holds a NumberActivity for onItemClick but a Task for then(), and each path
 * casts it accordingly.
 */
public final class DetailsOpenCallback implements NumberAdapter.NumberItemListener, Continuation {
    public final Object activity;

    @Override
    public void onItemClick(final DrawRecord record) {
        final NumberActivity activity = (NumberActivity) this.activity;
        // A click while lowCard is visible only hides the card; the details screen opens on a
        // later click.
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

    @Override
    public Object then(Task task) {
        return FirebaseRemoteConfig.h((Task) this.activity, task);
    }
}
