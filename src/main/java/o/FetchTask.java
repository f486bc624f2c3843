package o;

import java.io.IOException;
import java.net.URL;

import app.main.PageLoader;

/**
 * Downloads the loader's page on its executor thread, caches it as a data URI and posts the URI
 * (null on failure) to the loader's listener on the main thread.
 */
public final class FetchTask implements Runnable {
    public final PageLoader loader;
    public final int kind;

    public FetchTask(PageLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Stays null when the URL is malformed or the download throws IOException; the listener
        // then gets null.
        String uri = null;
        try {
            uri = loader.saveAsDataUri(new URL(loader.pageUrl).openStream());
        } catch (IOException e) {
            // Only IOException is caught; any other exception ends run without calling the
            // listener.
            e.printStackTrace();
        }
        final String dataUri = uri;
        // Posting to mainHandler makes onPageLoaded run on the main thread.
        loader.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loader.listener.onPageLoaded(dataUri);
            }
        });
    }
}
