// Stand-in for the AdMob SDK's AdError (not served on Maven Central): the reason an ad failed,
// handed to the app's full-screen callbacks.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
