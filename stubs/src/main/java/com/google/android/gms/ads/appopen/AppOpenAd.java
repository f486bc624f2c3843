// Stand-in for the AdMob SDK's AppOpenAd (not served on Maven Central): a plain ad service, see
// FullScreenAd.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

public final class AppOpenAd extends FullScreenAd {
    private AppOpenAd() {
    }

    /**
     * The outcome of an app-open load; the app overrides both methods.
     */
    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }

    /**
     * Context and request are ignored; only an empty unit id makes the load fail.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, final AppOpenAdLoadCallback callback) {
        answer(adUnitId, new AppOpenAd(), new LoadAnswer<AppOpenAd>() {
            @Override
            public void loaded(AppOpenAd ad) {
                callback.onAdLoaded(ad);
            }

            @Override
            public void failed(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }
}
