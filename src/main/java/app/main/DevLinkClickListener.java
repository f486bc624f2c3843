/*
 * Routes a click by kind. Kind 0 takes the ResultItem at a ResultAdapter row's current position
 * and hands it to the adapter's listener, which must implement PdfLinkCallback. Any other kind
 * opens the devUrl string resource with ACTION_VIEW from a SettingActivity.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.listeners.PdfLinkCallback;

import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.SettingActivity;

import java.util.Objects;

public final class DevLinkClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	@Override
	public final void onClick(View v) {
		switch (kind) {
		case 0: {
		final ResultAdapter.ViewHolder holder = (ResultAdapter.ViewHolder) target;
		final ResultAdapter adapter = holder.adapter;
		final ResultAdapter.ResultItemClickListener mRecyclerListener = adapter.listener;
		final ResultItem mResultItem = (ResultItem) adapter.items.get(holder.getAdapterPosition());
		// If the adapter's listener does not implement PdfLinkCallback, this cast throws
		// ClassCastException.
		PdfLinkCallback mPdfLinkCallback = (PdfLinkCallback) mRecyclerListener;
		mPdfLinkCallback.openPdf(mResultItem);
		break;
		}
		default: {
		final SettingActivity mSettingActivity = (SettingActivity) target;
		Objects.requireNonNull(mSettingActivity);
		mSettingActivity.startActivity(
				new Intent(Intent.ACTION_VIEW, Uri.parse(mSettingActivity.getString(R.string.devUrl))));
		break;
		}
		}
	}

	public DevLinkClickListener(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
		
	}
}
