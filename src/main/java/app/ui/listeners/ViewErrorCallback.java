package app.ui.listeners;

import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.ViewActivity;

/**
 * Every request error on the view screen, whatever its type, is shown as server not found.
 */
public final class ViewErrorCallback implements l3.q_2.a_2 {
    public final ViewActivity activity;

    public ViewErrorCallback(ViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(l3.u error) {
        activity.showMessage(activity.getString(R.string.server_not_found));
    }
}
