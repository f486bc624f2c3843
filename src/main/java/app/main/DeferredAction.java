package app.main;

import android.app.Activity;


/**
 * A Runnable whose behaviour depends on kind. Kind 0 shows the app-open ad on the target Activity,
 * and kind 1 shows the interstitial ad.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // AdManager.appOpenAd must still be non-null when this runs, 200 ms after the
                // dialog shows.
                AdManager.appOpenAd.show((Activity) target);
                return;
            case 1:
                AdManager.interstitialAd.show((Activity) target);
                return;
        }
    }
}
