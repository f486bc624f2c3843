/*
 * Lists ResultItems as cards with a title and a "Date: " line. A tap on either card of a row
 * reaches the same adapter listener: the search card through ShareClickListener kind 0, the ok
 * card through DevLinkClickListener kind 0. Both listeners cast the adapter listener to
 * PdfLinkCallback and open the row's item.
 */
package app.main;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.priraren.dainiklottery.R;


import java.util.ArrayList;

public final class ResultAdapter extends RecyclerView.Adapter {
	public ResultItemClickListener listener;
	/**
	 * A raw list. Every entry must be a ResultItem, since binding and both click listeners cast to
	 * it.
	 */
	public final ArrayList items;

	@Override
	@SuppressLint({ "SetTextI18n" })
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ViewHolder viewHolder = (ViewHolder) holder;
		final ResultItem mResultItem = (ResultItem) items.get(position);
		viewHolder.titleView.setText(mResultItem.title);
		viewHolder.dateView.setText("Date: " + mResultItem.date);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		final View view = inflater.inflate(R.layout.bumper_item_layout, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}


	public ResultAdapter() {
		items = new ArrayList();
	}
	public interface ResultItemClickListener {
		void openPdf(ResultItem item);
	}

	public final class ViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Lets the click listeners reach the adapter's items and listener from the holder.
		 */
		final ResultAdapter adapter;
		public final TextView titleView;
		public final TextView dateView;

		public ViewHolder(View itemView) {
			super(itemView);
			this.adapter = ResultAdapter.this;
			this.titleView = itemView.findViewById(R.id.text_name);
			this.dateView = itemView.findViewById(R.id.text_date);
			final CardView searchCard = itemView.findViewById(R.id.card_search);
			CardView okCard = itemView.findViewById(R.id.card_ok);
			// Both cards find their item from the holder's position at tap time, not at bind time.
			searchCard.setOnClickListener(new ShareClickListener(this, 0));
			okCard.setOnClickListener(new DevLinkClickListener(this, 0));
		}
	}
}
