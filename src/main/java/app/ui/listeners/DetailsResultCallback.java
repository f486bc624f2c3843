/*
 * Turns a successful JSON array response into DetailsActivity's results, one LotteryResult per
 * element. A non-empty list is shown reset to filter "0". An empty array hides the message, shows
 * the no-prize image and removes the adapter.
 */
package app.ui.listeners;

import android.view.View;

import com.android.volley.Response;
import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.DetailsActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import app.main.LotteryResult;

public final class DetailsResultCallback implements Response.Listener<JSONArray> {
    public final Object target;

    public DetailsResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onResponse(JSONArray data) {
        DetailsActivity activity = (DetailsActivity) target;
        // The request field is cleared before parsing, so it is cleared even when parsing throws
        // below.
        activity.request = null;
        try {
            // A fresh list replaces earlier results; if an element fails to parse, the list keeps
            // only the elements read before it.
            activity.results = new ArrayList<>();
            for (int i = 0; i < data.length(); ++i) {
                JSONObject prizeEntry = data.getJSONObject(i);
                LotteryResult result = LotteryResult.fromJson(prizeEntry);
                activity.results.add(result);
            }
            // The filter is reset to "0" before refreshList, so a filter left over from an earlier
            // search does not apply to the new results.
            if (activity.results.size() > 0) {
                activity.setFilterIcon(R.drawable.ic_filter);
                activity.prizeFilter = "0";
                activity.refreshList();
                activity.setLoadingState(false);
            } else {
                activity.setLoadingState(false);
                activity.noPrizeImage.setVisibility(View.VISIBLE);
                activity.messageText.setVisibility(View.GONE);
                activity.resultsRecycler.setAdapter(null);
            }
        } catch (Exception e) {
            String msg = activity.getString(R.string.search_result_not_found);
            if (msg == null) {
                activity.showError(activity.getString(R.string.server_not_found));
            } else {
                activity.showError(msg);
            }
        }
    }
}
