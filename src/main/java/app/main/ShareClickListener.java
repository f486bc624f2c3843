/*
 * Kind 0 opens a ResultAdapter row's item through the adapter listener cast to PdfLinkCallback,
 * and ignores the click when the row has no position. Any other kind sends a plain-text share: the
 * share_intro string, a space, then the SettingActivity's playUrl.
 */
package app.main;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.PdfLinkCallback;

import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.SettingActivity;

import java.util.Objects;

public final class ShareClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	@Override
	public final void onClick(View v) {
		switch (kind) {
		case 0: {
		final ResultAdapter.ViewHolder holder = (ResultAdapter.ViewHolder) target;
		final ResultAdapter adapter = holder.adapter;
		final ResultAdapter.ResultItemClickListener mRecyclerListener = adapter.listener;
		// The holder's current adapter position is read at click time, so the item matches the row
		// as it is now bound; a row whose item was just removed has none.
		if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
			break;
		}
		final ResultItem mResultItem = (ResultItem) adapter.items.get(holder.getAdapterPosition());
		// If the adapter's listener does not implement PdfLinkCallback, this cast throws.
		PdfLinkCallback mPdfLinkCallback = (PdfLinkCallback) mRecyclerListener;
		mPdfLinkCallback.openPdf(mResultItem);
		break;
		}
		default: {
		final SettingActivity mSettingActivity = (SettingActivity) target;
		Objects.requireNonNull(mSettingActivity);
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		// With share_intro "Try it" and playUrl "u", the shared text is "Try it u".
		intent.putExtra(Intent.EXTRA_TEXT,
				new StringBuilder().append(mSettingActivity.getString(R.string.share_intro)).append(" ")
						.append(mSettingActivity.playUrl).toString());
		intent.setType("text/plain");
		mSettingActivity.startActivity(intent);
		break;
		}
		}
	}

	public ShareClickListener(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
		
	}
}
