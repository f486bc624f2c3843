package app.ui.listeners;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NonRedirectingRequestFactory extends m3.g_2 {
    @Override
    public final HttpURLConnection e(URL url) throws IOException {
        final HttpURLConnection connection = super.e(url);
        // 3xx responses come back unfollowed, leaving the Location header for the caller to
        // handle.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }
}
