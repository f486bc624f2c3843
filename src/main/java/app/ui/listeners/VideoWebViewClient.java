package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.main.BackgroundLoader;
import app.main.UrlFetchTask;

import com.priraren.dainiklottery.ui.LiveActivity;

/*
 * Manages video webview
 */
public final class VideoWebViewClient extends WebViewClient {
    public final LiveActivity activity;

    public VideoWebViewClient(LiveActivity activity) {
        this.activity = activity;
    }

    //  Fetch alternate thumbnail if required
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        //  Check whether it is the live thumbnail image
        String thumbUrl;
        // Only .jpg requests whose URL contains "default_live" count as the live thumbnail.
        if (url.endsWith(".jpg") && url.contains("default_live")) {
            //  Reformat image url
            thumbUrl = url.replace("maxres", "hq");
            // This method runs off the UI thread, so the fetch is handed to the loader's executor.
            BackgroundLoader loader = BackgroundLoader.instance;
            //  Check whether instance exists
            if (loader != null) {
                //  Check whether thumb url has changed
                SharedPreferences prefs = activity.getSharedPreferences("Thumbs", Context.MODE_PRIVATE);
                // A fetch is queued only when the stored "url" differs, so repeated requests for
                // the same thumbnail queue nothing.
                if (!prefs.getString("url", "").equals(thumbUrl)) {
                    loader.executor.execute(new UrlFetchTask(loader, thumbUrl));
                }
            }
        }
        // Returning null lets WebView load every request itself; this method only observes.
        return null;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        //  Block the embed overlay link, the sign-in popup and redirects to the Youtube home page
        boolean intercept = url.contains("feature=emb_imp_woyt") | url.contains("signin?context=popup");
        // The non-short-circuit | evaluates every check. Returning true cancels the navigation.
        if (url.endsWith("youtube.com/") | intercept) {
            return true;
        }
        //  Allow normal link navigation
        return super.shouldOverrideUrlLoading(view, request);
    }

    //  Deprecated variant, left to the default handling
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        //  Allow normal link navigation
        return super.shouldOverrideUrlLoading(view, url);
    }
}
