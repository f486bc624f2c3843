/*
 * Handles ViewActivity's JSON response by reading its "Message" and "Result" fields. On "OK", the
 * result goes to parseResult: if that succeeds, the result is saved to history under the screen's
 * date and result type; if it fails, the stored pdf data is cleared. Other messages are sorted by
 * keywords in the result text.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import app.config.AppConfig;
import com.android.volley.Response;
import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.ViewActivity;

import org.json.JSONObject;

/**
 * Handles the result response for the view screen.
 */
public final class ViewResponseCallback implements Response.Listener<JSONObject> {
    public final Object target;

    public ViewResponseCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onResponse(JSONObject response) {
        ViewActivity activity = (ViewActivity) target;
        try {
            String msg = response.get("Message").toString();
            String result = response.get("Result").toString();
            // The comparison is exact and case-sensitive, so "ok" goes to the keyword branch.
            if (msg.equals("OK")) {
                if (activity.parseResult(result)) {
                    // Saving only after parseResult returns true keeps results that could not be
                    // shown out of history.
                    activity.historyDb.save(activity.date, activity.resultType, result);
                    activity.showLoading(false);
                } else {
                    // the result could not be shown: drop the stored copy
                    activity.initPdfPrefs();
                    // On a parse failure the stored pdf preference, AppConfig.pdfTemplate and the history
                    // row are all cleared.
                    SharedPreferences.Editor editor = activity.pdfPrefs.edit();
                    editor.putString("pdf", "");
                    editor.apply();
                    AppConfig.pdfTemplate = "";
                    activity.historyDb.remove(activity.date, activity.resultType);
                    activity.showMessage(activity.getString(R.string.some_error));
                }
                // The menu is re-enabled whether parsing succeeded or not.
                activity.setMenuEnabled(true);
            } else {
                // Lower-casing lets the checks match any letter case, and the first match wins,
                // e.g. a result holding both "regex error" and "not found" opens the pdf.
                String value = result.toLowerCase();
                // Neither this branch nor the final raw-message branch re-enables the menu.
                if (value.contains("regex error")) activity.openPdf();
                else if (value.contains("not found")) {
                    activity.showMessage(activity.getString(R.string.result_not_declared));
                    activity.setMenuEnabled(true);
                } else if (value.contains("not uploaded")) {
                    activity.showMessage(activity.getString(R.string.result_not_declared));
                    activity.setMenuEnabled(true);
                } else if (value.contains("not declaired")) {
                    activity.showMessage(activity.getString(R.string.result_not_declared));
                    activity.setMenuEnabled(true);
                } else activity.showMessage(result);
            }
        } catch (Exception e) {
            // A missing "Message" or "Result" field makes get throw, which lands here along with
            // any other failure.
            activity.showMessage(activity.getString(R.string.result_not_declared));
            activity.setMenuEnabled(true);
        }
    }
}
