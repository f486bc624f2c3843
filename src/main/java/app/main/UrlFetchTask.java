/*
 * Downloads the whole body at url into memory on the thread that runs it, then posts a
 * ThumbnailCacheWriter with the bytes to the loader's main-thread handler. The read loop copies
 * chunks of up to 16384 bytes into a ByteArrayOutputStream until read returns -1. The finally
 * block closes the stream even when a read fails.
 */
package app.main;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public final class UrlFetchTask implements Runnable {
    public final BackgroundLoader loader;
    public final String url;

    public UrlFetchTask(BackgroundLoader backgroundLoader, String url) {
        this.loader = backgroundLoader;
        this.url = url;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(loader);
        // data stays null if the connection, its stream or a read throws an IOException. In
        // that case nothing is posted.
        byte[] data = null;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            // An HTTP error status makes getInputStream throw an IOException, which is caught
            // below.
            InputStream inputStream = httpURLConnection.getInputStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            try {
                while (true) {
                    int read = inputStream.read(buffer, 0, buffer.length);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
            } finally {
                inputStream.close();
            }
            data = byteArrayOutputStream.toByteArray();
            httpURLConnection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null listener drops the result, since ThumbnailCacheWriter reads its host.
        if (loader.listener == null || data == null) {
            return;
        }
        loader.mainHandler.post(new ThumbnailCacheWriter(loader, data, url));
    }
}
