/*
 * Turns a JSON array of result objects into ResultItem entries on a BumperActivity and shows them
 * in its RecyclerView, or shows a message when there are none. onResponse clears the activity's
 * loader, replaces its results list and builds a ResultAdapter whose item clicks go to a
 * PdfLinkCallback. If reading the array fails, it falls back to server_not_found. The same
 * instance's onAdClosed reloads a ViewActivity instead.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.BumperActivity;
import com.priraren.dainiklottery.ui.ViewActivity;

import java.util.ArrayList;

import app.main.AdManager;
import app.main.ResultAdapter;
import app.main.ResultItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance is used two ways: onResponse() needs a BumperActivity and onAdClosed() needs a ViewActivity.
 */
public final class BumperSuccessCallback implements Response.Listener<JSONArray>, AdManager.AdCloseCallback {
    final public IntentLauncher activity;

    public BumperSuccessCallback(IntentLauncher activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray data) {
        final BumperActivity activity = (BumperActivity) this.activity;
        // The loader is cleared before parsing, so it is null whichever branch runs below.
        activity.loader = null;

        try {
            // A new list is made for each response, so a repeated response does not append to
            // older results.
            activity.results = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                // getJSONObject throws if element i is not an object. That skips the inner catch,
                // and the outer one shows server_not_found with results only partly filled.
                JSONObject object = data.getJSONObject(i);
                ResultItem item = new ResultItem();
                // Fields are read in order. If "Name" is missing, date is already set and both
                // title and link stay unset.
                try {
                    item.date = object.getString("Date");
                    item.title = object.getString("Name");
                    item.link = object.getString("Link");
                } catch (Exception e) {
                    // Missing fields are left unset; the item is still added.
                }
                activity.results.add(item);
            }
            // An empty array reaches the else branch. Items with no fields still count toward the
            // size.
            if (activity.results.size() > 0) {
                ResultAdapter adapter = new ResultAdapter();
                adapter.listener = new PdfLinkCallback(activity);
                adapter.items.addAll(activity.results);
                adapter.notifyDataSetChanged();
                activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                activity.recyclerView.setAdapter(adapter);
                activity.messageView.setVisibility(View.GONE);

                activity.progressBar.setVisibility(View.GONE);
                activity.retryCard.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
            } else {
                activity.showMessage(R.string.no_bumper_available);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.showMessage(R.string.server_not_found);
        }
    }

    @Override
    public void onAdClosed() {
        final ViewActivity activity = (ViewActivity) this.activity;
        activity.loadResult();
    }
}
