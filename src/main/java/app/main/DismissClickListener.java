/*
 * Kind 0 is the "no" card of a NoInternetDialog: it reports onCancelled to any listener, then
 * dismisses. Any other kind calls openView(1) on a TodayActivity.
 */
package app.main;

import android.view.View;

import com.priraren.dainiklottery.ui.TodayActivity;

public final class DismissClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	@Override
	public final void onClick(View v) {
	switch (kind) {
		case 0: {
		final NoInternetDialog mNoInternetDialog = (NoInternetDialog) target;
		final NoInternetDialog.NetworkStateListener callback = mNoInternetDialog.callback;
		if (callback != null) {
			callback.onCancelled();
		}
		// dismiss, unlike cancel, does not fire DialogCancelListener, so onCancelled is reported
		// only once.
		mNoInternetDialog.dismiss();
		break;
		}
		default: {
		final TodayActivity todayActivity = (TodayActivity) target;
		todayActivity.openView(1);
		break;
		}
		
	}
	}

	public DismissClickListener(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}
}
