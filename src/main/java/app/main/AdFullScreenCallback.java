/*
 * Passes an interstitial's full-screen events on to AdManager. A click is counted through
 * recordClick. A dismissal or a failed show first closes the progress dialog that was up while the
 * ad opened, then calls finishInterstitial, which runs the caller's AdCloseCallback and requests
 * the next ad. The boolean passed on tells a real view apart from a failed show.
 */
package app.main;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdFullScreenCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final AdManager.AdCloseCallback callback;
    public final boolean dismissOnClose = true;
    public final ProgressDialog progressDialog;

    public AdFullScreenCallback(Activity activity, ProgressDialog progressDialog, AdManager.AdCloseCallback adCloseCallback) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.callback = adCloseCallback;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // A second click on the same day blocks all ad loading and showing until the date changes.
        AdManager.recordClick(this.activity);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        if (this.dismissOnClose) {
            this.progressDialog.dismiss();
        }
        AdManager.finishInterstitial(this.activity, this.callback, true);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        if (this.dismissOnClose) {
            this.progressDialog.dismiss();
        }
        // Passing false means a failed show does not reset actionCount, restart the show delay or
        // count toward the frequency window.
        AdManager.finishInterstitial(this.activity, this.callback, false);
    }
}
