// Stand-in for the AdMob SDK's LoadAdError (not served on Maven Central): the reason an ad load
// failed, handed to the app's load callbacks.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
