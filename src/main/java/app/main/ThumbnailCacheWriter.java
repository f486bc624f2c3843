/*
 * Runs on the main thread after UrlFetchTask has downloaded a thumbnail. The bytes are cropped and
 * encoded by the TodayActivity behind the loader's listener, and the result is stored with its URL
 * in the Thumbs preferences. Only one url and data pair is kept, so each write replaces the
 * previous one.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.priraren.dainiklottery.ui.TodayActivity;

import java.util.Objects;

import callbacks.TodayLoadListener;

public final class ThumbnailCacheWriter implements Runnable {
    public final byte[] bytes;
    public final BackgroundLoader loader;
    public final String url;

    public ThumbnailCacheWriter(BackgroundLoader backgroundLoader, byte[] bytes, String url) {
        this.loader = backgroundLoader;
        this.bytes = bytes;
        this.url = url;
    }

    @Override
    public final void run() {
        // listener must be a TodayLoadListener whose host is a TodayActivity; any other type
        // throws ClassCastException, which is not caught here.
        TodayActivity todayActivity = (TodayActivity) ((TodayLoadListener) loader.listener).host;
        Objects.requireNonNull(todayActivity);
        if (bytes != null) {
            try {
                String encoded = todayActivity.cropAndEncode(bytes);
                // A null encoding, or any exception from cropping or storing, leaves the stored
                // thumbnail unchanged.
                if (encoded != null) {
                    // The Thumbs store is opened on first use and kept on the activity for later
                    // writes.
                    if (todayActivity.thumbsPrefs == null) {
                        todayActivity.thumbsPrefs = todayActivity.getSharedPreferences("Thumbs", Context.MODE_PRIVATE);
                    }
                    SharedPreferences sharedPreferences = todayActivity.thumbsPrefs;
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("url", url);
                        edit.putString("data", encoded);
                        edit.apply();
                    }
                }
            } catch (Exception unused) {
            }
        }
    }
}
