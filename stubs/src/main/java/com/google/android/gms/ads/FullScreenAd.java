// Part of the AdMob stand-in (the SDK is not served on Maven Central): what InterstitialAd and
// AppOpenAd share. A load answers on the main looper with an ad unless the unit id is empty;
// show() reports the ad shown and then dismissed. Nothing is fetched or drawn.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public interface LoadAnswer<T> {
        void loaded(T ad);

        void failed(LoadAdError error);
    }

    protected static <T> void answer(final String adUnitId, final T ad, final LoadAnswer<T> answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    answer.failed(new LoadAdError("No ad unit id"));
                } else {
                    answer.loaded(ad);
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        // Without a callback nothing happens here; the real SDK still shows the ad.
        if (callback == null) {
            return;
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
