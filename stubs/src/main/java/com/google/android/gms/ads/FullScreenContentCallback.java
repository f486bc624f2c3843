// Stand-in for the AdMob SDK's FullScreenContentCallback (not served on Maven Central): the events
// of a full-screen ad; the app overrides the ones it needs.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
