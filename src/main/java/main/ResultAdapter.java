/*
 * Binds each LotteryResult in items to a result_item_layout row showing its name, its date and
 * time, and its prize and prize number. A tap on a row sends that row's result to
 * onItemClickListener. The caller must fill items and set the listener before rows are tapped.
 */
package main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priraren.dainiklottery.R;

import java.util.ArrayList;

import app.main.LotteryResult;
import handlers.ResultItemListener;

/**
 * Lists the number search's results, one row per found number; a tap opens that draw's result.
 */
public final class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {
    public ResultItemListener onItemClickListener;
    /**
     * Raw list: each element must be a LotteryResult, or binding and clicks throw
     * ClassCastException.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.result_item_layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        LotteryResult result = (LotteryResult) items.get(position);
        holder.nameView.setText(result.name);
        // Date and time are joined with a space after the "Date: " label.
        holder.dateView.setText("Date: " + result.date + " " + result.time);
        holder.prizeView.setText(result.prize + ": " + result.prizeNum);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView nameView;
        public final TextView dateView;
        public final TextView prizeView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_name);
            dateView = itemView.findViewById(R.id.text_date);
            prizeView = itemView.findViewById(R.id.text_prize);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // The position is read at click time, so the row maps to the item it shows now. While
            // the row is unbound it is -1 (NO_POSITION), which items.get rejects.
            onItemClickListener.onItemClick((LotteryResult) items.get(getAdapterPosition()));
        }
    }
}
