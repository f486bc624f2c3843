package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.main.AdManager;

/**
 * Base activity that creates its request queues on first use and routes screen launches through an
 * interstitial ad.
 */
public class IntentLauncher extends AppCompatActivity {
    public SharedPreferences preferences;
    public l3.p_2 volleyQueue = null;
    public l3.p_2 volleyQueueRedirect = null;
    public l3.p_2 volleyQueueNoRedirect = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.init(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    public final <T> void addRequest(final l3.o_2<T> request) {
        // Every request gets a new l3.f_2(15000) before it is queued, replacing whatever the
        // caller set.
        request.n = new l3.f_2(15000);
        // Built once with a factory that disables redirects; later calls reuse the same queue.
        if (volleyQueue == null) {
            volleyQueue = m3.p_2.a(this, new NonRedirectingRequestFactory());
        }
        volleyQueue.a(request);
    }

    public final <T> void addRedirectRequest(final l3.o_2<T> request) {
        request.n = new l3.f_2(15000);
        // This is a separate queue that follows redirects, so callers choose the behaviour by
        // picking addRequest or addRedirectRequest.
        if (volleyQueueRedirect == null) {
            volleyQueueRedirect = m3.p_2.a(this, new RedirectingRequestFactory());
        }
        volleyQueueRedirect.a(request);
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null ConnectivityManager reports no network.
        if (connectivityManager != null) {
            // From API 29 only cellular, Wi-Fi or Ethernet transports count. An active network
            // with any other transport reports false.
            if (Build.VERSION.SDK_INT >= 29) {
                // For 29 api or above
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities == null) return false;
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                    return true;
                else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                    return true;
                else return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            } else {
                // For below 29 api
                try {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    public final void startActivityWithAnimation(Intent intent) {
        // The launch is deferred to StartActivityAction, which starts the intent in onAdClosed.
        AdManager.showInterstitialAd(this, new StartActivityAction(this, intent));
    }
}
