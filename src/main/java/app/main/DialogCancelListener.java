/*
 * Forwards a cancel of the NoInternetDialog, for example by the back key, to its listener's
 * onCancelled, and does nothing when there is no listener.
 */
package app.main;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
	public final NoInternetDialog dialog;

	@Override
	public final void onCancel(DialogInterface dialog) {
		final NoInternetDialog.NetworkStateListener callback = this.dialog.callback;
		if (callback != null) {
			callback.onCancelled();
		}
	}

	public DialogCancelListener(final NoInternetDialog dialog) {
		this.dialog = dialog;
	}
}
