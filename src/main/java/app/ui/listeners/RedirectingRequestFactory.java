package app.ui.listeners;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class RedirectingRequestFactory extends m3.g_2 {
    @Override
    public final HttpURLConnection e(URL url) throws IOException {
        final HttpURLConnection connection = super.e(url);
        // Set per connection so redirects are followed whatever the global HttpURLConnection
        // default is.
        connection.setInstanceFollowRedirects(true);
        return connection;
    }
}
