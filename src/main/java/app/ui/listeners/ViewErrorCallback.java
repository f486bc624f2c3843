/*
 * Handles every failed request for ViewActivity by showing the server-not-found message, whatever
 * the error type; unlike DetailsErrorCallback, it does not log the error or clear a request field.
 */
package app.ui.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.ViewActivity;

public final class ViewErrorCallback implements Response.ErrorListener {
    public final ViewActivity activity;

    public ViewErrorCallback(ViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.showMessage(activity.getString(R.string.server_not_found));
    }
}
