/*
 * Tests the live screen: loading the embed page, walking the WebView history on back, intercepting
 * and storing the thumbnail, the offline and error states with retry, and which addresses the
 * WebView client blocks. The thumbnail tests call the client's shouldInterceptRequest directly, as
 * the WebView would, then wait on the background loader's executor and settle, so the fetch's
 * result reaches the "Thumbs" preferences before the asserts.
 */
package com.priraren.dainiklottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.priraren.dainiklottery.ui.LiveActivity;
import com.priraren.dainiklottery.ui.TodayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Map;

import app.config.AppConfig;
import app.main.BackgroundLoader;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    @Test
    public void todaysLiveCardLoadsTheEmbeddedLivePage() {
        AppDriver app = new AppDriver(TodayActivity.class);
        app.tap("card_live");
        LiveActivity live = (LiveActivity) app.current();
        // The live id is "live-" plus today's date as ddMMyyyy; currentUrl holds this id rather
        // than a full address.
        String id = "live-" + LocalDate.now().format(DateTimeFormatter.ofPattern("ddMMyyyy"));
        assertEquals(id, live.currentUrl);
        // embedUrl is a static AppConfig field built as the base URL, then /embed/, then the id.
        assertEquals(AppDriver.server().baseUrl() + "/embed/" + id, AppConfig.embedUrl);
        // The page is inline iframe HTML loaded with this base URL, not a plain URL load.
        assertEquals("https://m.youtube.com", shadowOf(live.webView).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(live.webView).getLastLoadDataWithBaseURL().data.startsWith("<iframe src=\"" + AppConfig.embedUrl + "\" style="));
        assertEquals(View.VISIBLE, live.webView.getVisibility());
        assertEquals(View.GONE, live.progressViewHolder.getVisibility());
        assertEquals(View.GONE, live.statusText.getVisibility());
        // A link followed inside the page is walked back before the screen is left.
        shadowOf(live.webView).pushEntryToHistory(AppConfig.embedUrl);
        shadowOf(live.webView).pushEntryToHistory(AppConfig.embedUrl + "?t=1");
        app.back();
        assertEquals(1, shadowOf(live.webView).getGoBackInvocations());
        assertTrue(app.current() instanceof LiveActivity);
        app.back();
        assertTrue(app.current() instanceof TodayActivity);
    }

    @Test
    public void theLiveThumbnailIsCroppedStoredAndShownByToday() throws Exception {
        AppDriver app = new AppDriver(TodayActivity.class);
        app.tap("card_live");
        LiveActivity live = (LiveActivity) app.current();
        // The thumbnail address is the server's /vi/, then the live id, then
        // maxresdefault_live.jpg.
        String thumb = AppDriver.server().baseUrl() + "/vi/" + live.currentUrl + "/maxresdefault_live.jpg";
        SharedPreferences thumbs = live.getSharedPreferences("Thumbs", 0);
        intercept(app, live, thumb);
        // The stored address is the hq variant: .../maxresdefault_live.jpg is stored as
        // .../hqdefault_live.jpg.
        assertEquals(thumb.replace("maxres", "hq"), thumbs.getString("url", ""));
        assertFalse(thumbs.getString("data", "").isEmpty());
        // A new Today session reads the stored thumbnail from preferences.
        ImageView image = new AppDriver(TodayActivity.class).view("image_live");
        // The stand-in's 320x180 image keeps its vertically centred 75%.
        assertEquals(135, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        // Only the height is cropped: 180 × 0.75 = 135, and the width stays 320.
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aThumbnailIsFetchedOncePerAddressAndOnlyForLiveJpegs() throws Exception {
        AppDriver app = new AppDriver(TodayActivity.class);
        app.tap("card_live");
        LiveActivity live = (LiveActivity) app.current();
        SharedPreferences thumbs = live.getSharedPreferences("Thumbs", 0);
        String base = AppDriver.server().baseUrl() + "/vi/";
        intercept(app, live, base + "a/maxresdefault_live.jpg");
        // The marker is committed synchronously, so it is in place before the next intercept; it
        // survives as long as nothing new is stored.
        thumbs.edit().putString("data", "kept").commit();
        // The same address a second time is not fetched again.
        intercept(app, live, base + "a/maxresdefault_live.jpg");
        // Without the _live suffix, the request is ignored.
        intercept(app, live, base + "b/maxresdefault.jpg");
        // A _live image that is not a jpg is ignored too.
        intercept(app, live, base + "b/maxresdefault_live.png");
        assertEquals("kept", thumbs.getString("data", ""));
        // A new _live jpg address replaces both the stored url and the data.
        intercept(app, live, base + "b/maxresdefault_live.jpg");
        assertEquals(base + "b/hqdefault_live.jpg", thumbs.getString("url", ""));
        assertFalse(thumbs.getString("data", "").equals("kept"));
    }

    @Test
    public void aThumbnailWhoseConnectionDropsIsNotStored() throws Exception {
        AppDriver app = new AppDriver(TodayActivity.class);
        app.tap("card_live");
        LiveActivity live = (LiveActivity) app.current();
        // The real image is fetched from the results server so that the fake reply can announce
        // its true length.
        byte[] image = new URL(AppDriver.server().baseUrl() + "/vi/a/hqdefault_live.jpg").openStream().readAllBytes();
        // Port 0 picks a free port; the socket listens only on loopback and queues one connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // One chunk announces the whole image, then the connection drops halfway through it.
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    // The request is read once, up to 4096 bytes, before the reply is sent.
                    socket.getInputStream().read(new byte[4096]);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n" + Integer.toHexString(image.length) + "\r\n").getBytes());
                    // Only half of the announced chunk is sent before try-with-resources closes
                    // the socket, so the body is cut short.
                    out.write(image, 0, image.length / 2);
                } catch (IOException ignored) {
                }
            }).start();
            // The intercept runs inside the try, so the listening socket stays open while the
            // fetch connects.
            intercept(app, live, "http://127.0.0.1:" + server.getLocalPort() + "/vi/a/maxresdefault_live.jpg");
        }
        // Nothing is stored, so the url stays at its empty default.
        assertEquals("", live.getSharedPreferences("Thumbs", 0).getString("url", ""));
    }

    @Test
    public void offlineOrOnAServerErrorTheStatusAndRetryShowAndRetryLoads() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The network is removed directly rather than through AppDriver.online, and the saved info
        // is put back by hand after the first checks.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppDriver app = new AppDriver(LiveActivity.class);
        LiveActivity live = (LiveActivity) app.current();
        assertEquals(View.VISIBLE, live.statusText.getVisibility());
        assertEquals(View.VISIBLE, live.retryCard.getVisibility());
        // Nothing is loaded while the device is offline.
        assertNull(shadowOf(live.webView).getLastLoadDataWithBaseURL());
        shadowOf(cm).setActiveNetworkInfo(online);
        try {
            // finally turns failing off even if an assert throws, so the last retry and later
            // tests see a normal server.
            AppDriver.server().failAll(true);
            app.tap("card_retry");
            // A retry against a failing server shows the retry card again and hides the progress
            // view.
            assertEquals(View.VISIBLE, live.retryCard.getVisibility());
            assertEquals(View.GONE, live.progressViewHolder.getVisibility());
            assertNull(shadowOf(live.webView).getLastLoadDataWithBaseURL());
        } finally {
            AppDriver.server().failAll(false);
        }
        app.tap("card_retry");
        assertEquals(View.GONE, live.statusText.getVisibility());
        assertEquals(View.GONE, live.retryCard.getVisibility());
        assertEquals(View.VISIBLE, live.webView.getVisibility());
    }

    @Test
    public void theOverlayLinkTheSignInPopupAndTheSiteHomeAreBlocked() {
        LiveActivity live = (LiveActivity) new AppDriver(LiveActivity.class).current();
        WebViewClient client = shadowOf(live.webView).getWebViewClient();
        // Returning true means the client handles the address itself, so the WebView does not load
        // it; only the ordinary watch page on the mobile site returns false.
        assertTrue(client.shouldOverrideUrlLoading(live.webView, request("https://www.youtube.com/watch?v=x&feature=emb_imp_woyt")));
        assertTrue(client.shouldOverrideUrlLoading(live.webView, request("https://accounts.google.com/signin?context=popup&next=x")));
        assertTrue(client.shouldOverrideUrlLoading(live.webView, request("https://m.youtube.com/")));
        assertFalse(client.shouldOverrideUrlLoading(live.webView, request("https://m.youtube.com/watch?v=x")));
    }

    // As the WebView would, asks the client about a resource of the page, then lets the fetch land.
    private static void intercept(AppDriver app, LiveActivity live, String url) throws Exception {
        // A null return lets the WebView fetch the resource itself; the thumbnail work happens
        // alongside.
        assertNull(shadowOf(live.webView).getWebViewClient().shouldInterceptRequest(live.webView, request(url)));
        // get() blocks until the empty task has run; if the executor runs tasks in order, the
        // fetch queued by the call above has finished by then, and settle runs anything it posted
        // to the main looper.
        BackgroundLoader.instance.executor.submit(() -> { }).get();
        app.settle();
    }

    private static WebResourceRequest request(String url) {
        // A minimal GET request for a subresource with no headers; only its URL varies.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
