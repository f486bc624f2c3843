/*
 * Loads a page's content, using the last URL path segment as the cache file name. If that file
 * exists, its text goes straight to the listener. Otherwise the URL is switched to https, the
 * listener is stored, and the listener's html is shown in its owner's pdfWebView. FetchTask kind 1
 * then runs on the single background thread. The listener must be a ViewActivity.PageCallback, or
 * the cast throws.
 */
package app.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.priraren.dainiklottery.ui.ViewActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o.FetchTask;

public final class PageLoader {
    public String pendingHtml = null;
    public PageLoadListener listener;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public File cacheFile;
    public String pageUrl;
    public String cacheName;

    public final String saveAsDataUri(InputStream inputStream) throws IOException {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        int count;
        final byte[] buf = new byte[16384];
        // Reads in 16 KB chunks until read returns -1. The stream is closed here, so callers must
        // not use it afterwards.
        while ((count = inputStream.read(buf, 0, buf.length)) != -1) {
            output.write(buf, 0, count);
        }
        inputStream.close();
        final String webpDataUri = "data:image/webp;base64," + Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
        // A failed cache write is ignored, and the data URI is still returned.
        try {
            final Writer fw = new FileWriter(cacheFile);
            fw.write(webpDataUri);
            fw.close();
        } catch (IOException ignored) {
        }
        return webpDataUri;
    }

    public final void loadPage(Context context, String url, PageLoadListener listener) {
        final String[] tokens = url.split("/");
        cacheName = tokens[tokens.length - 1];
        cacheFile = new File(context.getCacheDir(), cacheName);
        // Serve from the cache file if it exists
        if (cacheFile.exists()) {
            final BufferedReader reader;
            // If reading fails, the exception is swallowed and loading falls through to the
            // network path.
            try {
                reader = new BufferedReader(new FileReader(cacheFile));
                final StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so the line-wrapped Base64 that Base64.DEFAULT
                    // writes is rejoined into one unbroken string.
                    stringBuilder.append(line);
                }
                reader.close();
                final String html = stringBuilder.toString();
                listener.onPageLoaded(html);
                return;
            } catch (IOException ignored) {
            }
        }
        // Not cached: load it in the background
        pageUrl = url.replace("http:", "https:");
        this.listener = listener;
        ((ViewActivity.PageCallback) listener).owner.pdfWebView.loadDataWithBaseURL(null, ((ViewActivity.PageCallback) listener).html, "text/html", "utf-8", null);
        executor.execute(new FetchTask(this, 1));
    }


    public interface PageLoadListener {
        void onPageLoaded(String dataUri);

    }
}
