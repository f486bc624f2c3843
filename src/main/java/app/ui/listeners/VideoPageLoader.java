/*
 * Volley success listener that pulls an embed reference out of the fetched HTML, wraps it in a
 * full-page iframe, loads that into the activity's WebView and hides the loading holder. It writes
 * the shared AppConfig.embedUrl and the activity's currentUrl, so any code reading them afterwards
 * sees values from the latest response.
 */
package app.ui.listeners;

import android.view.View;
import android.webkit.WebSettings;

import com.priraren.dainiklottery.ui.LiveActivity;

import app.config.AppConfig;
import com.android.volley.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Builds the embedded video player page from the fetched page content
 */
public final class VideoPageLoader implements Response.Listener<String> {
    public final LiveActivity activity;

    public VideoPageLoader(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String html) {
        String data;

        //  Extracts embed URL
        Matcher matcher = Pattern.compile(AppConfig.urlPattern, Pattern.MULTILINE | Pattern.DOTALL).matcher(html);
        // Only the first match is used; with no match, currentUrl keeps whatever value the
        // activity already held, and the embed URL is still built from it.
        if (matcher.find()) {
            AppConfig.embedUrl = matcher.group(1);
            activity.currentUrl = matcher.group(2);
        }
        // The final embed URL always comes from embedFormat filled with currentUrl, replacing
        // whatever group 1 supplied.
        AppConfig.embedUrl = String.format(AppConfig.embedFormat, activity.currentUrl);

        //  Wrap the embed URL in a full-size iframe
        data = "<iframe src=\"" + AppConfig.embedUrl
                + "\" style=\"position:absolute; top:0; left:0; bottom:0; right:0; width:100%; height:100%; border:none; margin:0; padding:0; overflow:hidden;\"></iframe>";
        activity.webView.getSettings().setJavaScriptEnabled(true);
        activity.webView.getSettings().setLoadWithOverviewMode(true);
        activity.webView.getSettings().setUseWideViewPort(true);
        // Cached copies are served when present, so the network is used only on a cache miss.
        activity.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        activity.webView.getSettings().setSaveFormData(false);
        activity.webView.getSettings().setDomStorageEnabled(false);
        activity.webView.getSettings().setDatabaseEnabled(false);
        activity.webView.clearHistory();
        activity.webView.setVisibility(View.VISIBLE);
        // The base URL gives the inline page that origin, so the iframe and any relative
        // references resolve against it.
        activity.webView.loadDataWithBaseURL("https://m.youtube.com", data, "text/html", "utf-8", null);
        activity.progressViewHolder.setVisibility(View.GONE);
    }
}
