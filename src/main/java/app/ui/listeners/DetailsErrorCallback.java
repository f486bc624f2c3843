/*
 * Handles a failed network request for DetailsActivity: it logs the error, clears the screen's
 * request field and shows a localized message picked by the error's class.
 */
package app.ui.listeners;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.DetailsActivity;

public final class DetailsErrorCallback implements Response.ErrorListener {
    public final DetailsActivity activity;

    public DetailsErrorCallback(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // The field is cleared before the message is shown, matching what DetailsResultCallback
        // does on success.
        activity.request = null;
        // NoConnectionError means no connection and TimeoutError a busy server; anything else is shown
        // as server not found.
        if (error instanceof NoConnectionError) activity.showError(activity.getString(R.string.no_internet));
        else if (error instanceof TimeoutError) activity.showError(activity.getString(R.string.server_is_busy));
        else activity.showError(activity.getString(R.string.server_not_found));
    }
}
