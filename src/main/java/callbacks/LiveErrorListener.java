package callbacks;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priraren.dainiklottery.ui.LiveActivity;

/**
 * A failed live page request shows the status text and the retry card.
 */
public final class LiveErrorListener implements Response.ErrorListener {
    public final LiveActivity activity;

    public LiveErrorListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The activity's three views must be bound before the request can fail, or this throws
        // NullPointerException.
        activity.statusText.setVisibility(View.VISIBLE);
        activity.retryCard.setVisibility(View.VISIBLE);
        activity.progressViewHolder.setVisibility(View.GONE);
    }
}
