package app.ui.listeners;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.PdfActivity;

/**
 * A request error handler for PdfActivity.
 */
public final class RemoteFetchCallback implements Response.ErrorListener {
    public final Object target;

    public RemoteFetchCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        PdfActivity activity = (PdfActivity) target;
        // A timeout error (TimeoutError) is reported as a slow network; every other error is reported as
        // server not found.
        if (error instanceof TimeoutError) activity.showError(activity.getString(R.string.slow_network));
        else activity.showError(activity.getString(R.string.server_not_found));
    }
}
