/*
 * Binds DrawRecords to rows showing serial, number and count. Each row tap goes through
 * ActionClickListener kind 0 to the adapter's onItemClickListener. Items only grow, through
 * addItems, which redraws the whole list.
 */
package app.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priraren.dainiklottery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows draw records in rows with alternating shading; best chooses between two layouts and two
 * shade colours.
 */
public final class NumberAdapter extends RecyclerView.Adapter {
	public final int shadeColor;
	public final int layoutRes;
	public NumberItemListener onItemClickListener;
	/**
	 * A raw list shared with ActionClickListener, which reads the tapped record from it by adapter
	 * position. Every entry must be a DrawRecord.
	 */
	public final ArrayList items;

	@Override
	@SuppressLint({ "SetTextI18n" })
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final NumberViewHolder viewHolder = (NumberViewHolder) holder;
		final DrawRecord mDrawRecord = (DrawRecord) items.get(position);
		viewHolder.slNoView.setText(mDrawRecord.slNo);
		viewHolder.numberView.setText(mDrawRecord.number);
		viewHolder.countView.setText(mDrawRecord.count);
		// Position 0 is transparent, 1 is shaded, 2 is transparent again. Both branches set a
		// colour, because a recycled view still carries the colour of its previous row.
		if (position % 2 == 0) {
			viewHolder.holderLayout.setBackgroundColor(Color.TRANSPARENT);
		} else {
			viewHolder.holderLayout.setBackgroundColor(shadeColor);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		final View view = inflater.inflate(layoutRes, parent, false);
		return new NumberViewHolder(view);
	}

	public final void addItems(List<DrawRecord> items) {
		this.items.addAll(items);
		// notifyDataSetChanged rebinds every row, so the stripes stay matched to positions after
		// the append.
		notifyDataSetChanged();
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}


	public NumberAdapter(final Context context, final boolean best) {
		items = new ArrayList();
		// best true picks color_shadow and num_layout; false picks color_shadow2 and
		// num_layout2.
		shadeColor = context.getResources().getColor(best ? R.color.color_shadow : R.color.color_shadow2);
		layoutRes = best ? R.layout.num_layout : R.layout.num_layout2;
	}

	public interface NumberItemListener {
		void onItemClick(DrawRecord item);
	}

	public final class NumberViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Lets the click listener reach the adapter's items and listener through the holder.
		 */
		final NumberAdapter adapter;
		public final TextView numberView;
		public final TextView slNoView;
		public final TextView countView;
		public final LinearLayout holderLayout;

		public NumberViewHolder(View itemView) {
			super(itemView);
			this.adapter = NumberAdapter.this;
			numberView = itemView.findViewById(R.id.text_number);
			slNoView = itemView.findViewById(R.id.text_sl_no);
			countView = itemView.findViewById(R.id.text_count);
			holderLayout = itemView.findViewById(R.id.layout_holder);
			// One listener is attached per created holder. It looks the record up at click time,
			// so recycling does not leave it pointing at an old row.
			holderLayout.setOnClickListener(new ActionClickListener(this, 0));
		}
	}
}
