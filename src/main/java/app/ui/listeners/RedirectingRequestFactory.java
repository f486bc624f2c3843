/*
 * HTTP stack for Volley that sets redirect following on for each connection.
 * IntentLauncher.addRedirectRequest creates its queue with it.
 */
package app.ui.listeners;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class RedirectingRequestFactory extends HurlStack {
    @Override
    public final HttpURLConnection createConnection(URL url) throws IOException {
        final HttpURLConnection connection = super.createConnection(url);
        connection.setInstanceFollowRedirects(true);
        return connection;
    }
}
