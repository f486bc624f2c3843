/*
 * HTTP stack for Volley that builds each connection with redirect following turned off.
 * IntentLauncher.addRequest creates its queue with this stack.
 */
package app.ui.listeners;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NonRedirectingRequestFactory extends HurlStack {
    @Override
    public final HttpURLConnection createConnection(URL url) throws IOException {
        final HttpURLConnection connection = super.createConnection(url);
        connection.setInstanceFollowRedirects(false);
        return connection;
    }
}
