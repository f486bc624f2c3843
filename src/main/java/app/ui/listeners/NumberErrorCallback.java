package app.ui.listeners;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.NumberActivity;
import com.priraren.dainiklottery.ui.ViewActivity;

import java.util.Objects;

/**
 * One class serves two activities: id 0 expects a NumberActivity and any other id a ViewActivity.
 */
public final class NumberErrorCallback implements Response.ErrorListener {
    public final int id;
    public final Object target;

    public NumberErrorCallback(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        switch(id) {
            case 0: {
                NumberActivity activity = (NumberActivity) target;
                Objects.requireNonNull(activity);
                // Only the number screen tells error types apart. NoConnectionError and TimeoutError get their own
                // messages, and anything else shows server_not_found.
                if (e instanceof NoConnectionError) {
                    activity.showError(activity.getString(R.string.no_internet));
                } else if (e instanceof TimeoutError) {
                    activity.showError(activity.getString(R.string.server_is_busy));
                } else {
                    activity.showError(activity.getString(R.string.server_not_found));
                }
                break;
            }
            default: {
                ViewActivity activity = (ViewActivity) target;
                Objects.requireNonNull(activity);
                e.printStackTrace();
                activity.showMessage(activity.getString(R.string.server_not_found));
                break;
            }
        }
    }
}
