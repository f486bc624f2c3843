package app.ui.listeners;

import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.DetailsActivity;

/**
 * Clears the pending request, then maps the error type to a message.
 */
public final class DetailsErrorCallback implements l3.q_2.a_2 {
    public final DetailsActivity activity;

    public DetailsErrorCallback(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(l3.u error) {
        error.printStackTrace();
        activity.request = null;
        // l3.k_2 means no connection and l3.t_2 means the server is busy; anything else is shown
        // as server not found.
        if (error instanceof l3.k_2) activity.showError(activity.getString(R.string.no_internet));
        else if (error instanceof l3.t_2) activity.showError(activity.getString(R.string.server_is_busy));
        else activity.showError(activity.getString(R.string.server_not_found));
    }
}
