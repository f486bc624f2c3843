/*
 * Follows a full-screen ad through its callbacks. On dismissal or on failure to show, it closes
 * the progress dialog and calls AdManager.finishAppOpen, passing true or false respectively. A
 * click on the ad is reported to AdManager.recordClick.
 */
package app.main;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdDismissCallback extends FullScreenContentCallback {
    public final boolean dismissOnClose;
    public final ProgressDialog progressDialog;
    public final Activity activity;
    public final AdManager.AdCloseCallback callback;

    public AdDismissCallback(ProgressDialog progressDialog, Activity activity, AdManager.AdCloseCallback callback) {
        // Always true, so both the dismiss and fail paths close the progress dialog before
        // finishing.
        this.dismissOnClose = true;
        this.progressDialog = progressDialog;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (dismissOnClose) {
            progressDialog.dismiss();
        }
        AdManager.finishAppOpen(activity, callback, true);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (dismissOnClose) {
            progressDialog.dismiss();
        }
        AdManager.finishAppOpen(activity, callback, false);
    }

    @Override
    public void onAdClicked() {
        AdManager.recordClick(activity);
    }
}
