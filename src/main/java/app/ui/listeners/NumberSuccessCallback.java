/*
 * Volley success listener shared by two screens, with id choosing the branch. For id 0 it reads
 * the "Best" and "Low" strings, parses both into DrawRecord lists on the NumberActivity, and
 * either shows and caches them or shows an empty-result message. For other ids it strips quotes
 * from the body, turns it into the PDF template kept in AppConfig, saves it to pdfPrefs and loads
 * the result.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.android.volley.Response;
import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.NumberActivity;
import com.priraren.dainiklottery.ui.ViewActivity;

import java.util.ArrayList;
import java.util.Objects;

import app.config.AppConfig;
import app.main.DrawRecord;

import org.json.JSONObject;

/**
 * id 0 parses a JSON object for NumberActivity, and any other id handles a string body for
 * ViewActivity.
 */
public final class NumberSuccessCallback implements Response.Listener {
    public final int id;
    public final Object target;

    public NumberSuccessCallback(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onResponse(Object response) {
        switch (id) {
            case 0: {
                final NumberActivity activity = (NumberActivity) target;
                final JSONObject data = (JSONObject) response;

                Objects.requireNonNull(activity);
                try {
                    // Both raw strings are stored before parsing. If parsing fails, these fields
                    // stay set while the list fields may not be.
                    activity.bestNumbersJson = data.getString("Best");
                    activity.lowNumbersJson = data.getString("Low");
                    // The casts assume parseList returns an ArrayList. Any other List type throws
                    // ClassCastException, which the catch turns into search_result_not_found.
                    activity.bestNumbers = (ArrayList<DrawRecord>) DrawRecord.parseList(activity.bestNumbersJson);
                    activity.lowNumbers = (ArrayList<DrawRecord>) DrawRecord.parseList(activity.lowNumbersJson);
                    // Only the best list decides. An empty best list with a non-empty low list
                    // still shows search_result_nothing.
                    if (activity.bestNumbers.size() > 0) {
                        activity.showResults();
                        // Caching happens after showResults, so only a non-empty result is saved.
                        activity.saveCache();
                    } else {
                        activity.setLoadingState(false);
                        activity.messageText.setText(R.string.search_result_nothing);
                        activity.messageText.setVisibility(View.VISIBLE);
                        // Clearing both adapters removes rows left from an earlier search.
                        activity.bestRecycler.setAdapter(null);
                        activity.lowRecycler.setAdapter(null);
                    }
                } catch (final Exception e) {
                    activity.showError(activity.getString(R.string.search_result_not_found));
                }
                break;
            }
            default: {
                final ViewActivity activity = (ViewActivity) target;
                final String body = (String) response;
                Objects.requireNonNull(activity);
                // Every double quote is removed. For example, the body "x" wrapped in quotes
                // becomes x before parsePdfLink sees it.
                String link = body.replaceAll("\"", "");
                try {
                    // AppConfig.pdfTemplate is assigned before updateTitle. If updateTitle throws,
                    // the static field keeps the new value even though it is not saved.
                    AppConfig.pdfTemplate = activity.parsePdfLink(link);
                    activity.updateTitle();
                    // Runs only after parsePdfLink and updateTitle return. Any exception skips the
                    // save and loadResult and shows server_not_found.
                    SharedPreferences.Editor editor = activity.pdfPrefs.edit();
                    editor.putString("pdf", AppConfig.pdfTemplate);
                    editor.apply();
                    activity.loadResult();
                } catch (final Exception e) {
                    activity.showMessage(activity.getString(R.string.server_not_found));
                }
                break;
            }
        }
    }
}
