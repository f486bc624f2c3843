// Stand-in for the AdMob SDK's InterstitialAd (not served on Maven Central): a plain ad service,
// see FullScreenAd.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialAd extends FullScreenAd {
    private InterstitialAd() {
    }

    /**
     * Context and request are ignored here, unlike in the SDK.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback callback) {
        answer(adUnitId, new InterstitialAd(), new LoadAnswer<InterstitialAd>() {
            @Override
            public void loaded(InterstitialAd ad) {
                callback.onAdLoaded(ad);
            }

            @Override
            public void failed(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }
}
