/*
 * Holds a single-thread executor and a Handler on the main looper. UrlFetchTask reads listener and
 * posts its result through mainHandler.
 */
package app.main;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundLoader {
    public static BackgroundLoader instance;
    public LoadListener listener;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface LoadListener {
    }
}
