/*
 * Routes a click by the kind fixed at construction. Kind 0 treats target as a
 * NumberAdapter.NumberViewHolder and passes the DrawRecord at its current position to the
 * adapter's item listener. Kind 1 calls loadLive on a LiveActivity. Any other kind starts
 * BumperActivity from a TodayActivity with the extra "old" set to false. The target's class must
 * match the kind, or the cast throws.
 */
package app.main;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priraren.dainiklottery.ui.BumperActivity;
import com.priraren.dainiklottery.ui.LiveActivity;
import com.priraren.dainiklottery.ui.TodayActivity;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	@Override
	public final void onClick(View v) {
		switch (kind) {
		default: {
		final TodayActivity mTodayActivity = (TodayActivity) target;
		Objects.requireNonNull(mTodayActivity);

		final Intent in = new Intent(mTodayActivity, BumperActivity.class);
		in.putExtra("old", false);
		mTodayActivity.startActivityWithAnimation(in);
		break;
		}
		case 0: {

		NumberAdapter.NumberViewHolder mNumberViewHolder = (NumberAdapter.NumberViewHolder) target;
		NumberAdapter adapter = mNumberViewHolder.adapter;
		// onItemClickListener is read on each click, so it may be set after the holder exists, but
		// it must be non-null by the first tap.
		NumberAdapter.NumberItemListener itemClickListener = adapter.onItemClickListener;
		// The record is read at the holder's current position at click time; a row whose item was
		// just removed has none.
		if (mNumberViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
			break;
		}
		DrawRecord drawRecord = (DrawRecord) adapter.items.get(mNumberViewHolder.getAdapterPosition());
		itemClickListener.onItemClick(drawRecord);
		break;
		}
		case 1: {
		final LiveActivity mLiveActivity = (LiveActivity) target;
		mLiveActivity.loadLive();
		break;
		}
		}
	}

	public ActionClickListener(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
		
	}
}
