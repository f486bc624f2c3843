// Stand-in for the AdMob SDK's AdRequest (not served on Maven Central): an ad request that carries
// nothing, built as the app builds it.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
