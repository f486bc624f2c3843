/*
 * Chrome client that mirrors the video page's load progress into the activity's progress bar and
 * hides the bar once loading reaches 100.
 */
package app.ui.listeners;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.priraren.dainiklottery.ui.LiveActivity;

/*
 * Manages video webpage progress display
 */
public final class VideoProgressChromeClient extends WebChromeClient {
    public final LiveActivity activity;

    public VideoProgressChromeClient(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // This class never makes the bar visible again after hiding it; values below 100 only
        // update its progress.
        if (newProgress == 100) {
            activity.webProgressBar.setVisibility(View.GONE);
        } else {
            activity.webProgressBar.setProgress(newProgress);
        }
    }
}
