// Stand-in for the AdMob SDK's MobileAds (not served on Maven Central): there is no ad service to
// start, so initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
