/*
 * Volley error listener for the bumper request. It prints the error's stack trace and has the held
 * BumperActivity show server_not_found, whatever the error type.
 */
package app.ui.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.BumperActivity;

import java.util.Objects;

public final class BumperErrorCallback implements Response.ErrorListener {
    public final BumperActivity activity;

    public BumperErrorCallback(BumperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Objects.requireNonNull(activity);
        error.printStackTrace();
        // The same message is shown for every error, whether it is a timeout, a lost connection or
        // a server reply.
        activity.showMessage(R.string.server_not_found);
    }
}
