/*
 * Base activity that gives screens Volley request queues, a network check and activity launches
 * routed through an interstitial ad. Each queue is created on first use and kept in its field
 * afterwards. addRequest uses connections that do not follow redirects, and addRedirectRequest
 * uses ones that do. onResume re-runs AdManager.init, and back navigation ends with a fade-out.
 */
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.main.AdManager;

public class IntentLauncher extends AppCompatActivity {
    public SharedPreferences preferences;
    public RequestQueue volleyQueue = null;
    public RequestQueue volleyQueueRedirect = null;
    public RequestQueue volleyQueueNoRedirect = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it gets the same fade-out as the
        // back button.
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
        // An enter animation of 0 means none, so only the screen being left fades.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    public final <T> void addRequest(final Request<T> request) {
        // Every request gets a new 15 s retry policy before it is queued, replacing whatever the
        // caller set.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created once per activity. Its stack turns redirect following off, so
        // requests on this queue are not redirected.
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(this, new NonRedirectingRequestFactory());
        }
        volleyQueue.add(request);
    }

    public final <T> void addRedirectRequest(final Request<T> request) {
        // Same 15000 ms timeout policy as addRequest, but this queue's connections follow
        // redirects.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (volleyQueueRedirect == null) {
            volleyQueueRedirect = Volley.newRequestQueue(this, new RedirectingRequestFactory());
        }
        volleyQueueRedirect.add(request);
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // On API 29 and above, the active network counts only if it has cellular, Wi-Fi or
            // Ethernet transport. Any other transport gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // For 29 api or above
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // Missing capabilities for the active network are treated as offline.
                if (capabilities == null) return false;
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                    return true;
                else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                    return true;
                else return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            } else {
                // For below 29 api
                try {
                    // Below API 29, a connected active network is enough. An exception from this
                    // call returns false.
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        // Reached when there is no ConnectivityManager, or when the older check finds no connected
        // network.
        return false;
    }

    public final void startActivityWithAnimation(Intent intent) {
        // The intent is started only from StartActivityAction.onAdClosed, so when the screen opens
        // depends on AdManager calling back.
        AdManager.showInterstitialAd(this, new StartActivityAction(this, intent));
    }
}
