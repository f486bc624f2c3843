/*
 * Runnable that hides ViewActivity's overlay; GONE also removes it from layout, unlike INVISIBLE.
 */
package app.ui.listeners;

import android.view.View;

import com.priraren.dainiklottery.ui.ViewActivity;

public final class ViewHideRunnable implements Runnable {
    public final ViewActivity activity;

    public ViewHideRunnable(ViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.overlay.setVisibility(View.GONE);
    }
}
