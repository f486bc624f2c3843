/*
 * Submits DetailsActivity's search for every editor action, whatever the action id or key event,
 * even when the event is null.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.priraren.dainiklottery.ui.DetailsActivity;

public final class DetailsEditorActionListener implements TextView.OnEditorActionListener {
    public final DetailsActivity activity;

    public DetailsEditorActionListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.submitSearch();
        // Returning true marks the action as consumed, so the editor's default handling for it
        // does not run.
        return true;
    }
}
