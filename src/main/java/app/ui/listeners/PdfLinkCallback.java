/*
 * Item-click callback for a result list on BumperActivity: it opens PdfActivity with the clicked
 * item's link, title and date as extras.
 */
package app.ui.listeners;

import android.content.Intent;

import app.main.ResultAdapter;
import app.main.ResultItem;
import com.priraren.dainiklottery.ui.BumperActivity;
import com.priraren.dainiklottery.ui.PdfActivity;

public final class PdfLinkCallback implements ResultAdapter.ResultItemClickListener {
    public final BumperActivity activity;

    public PdfLinkCallback(BumperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void openPdf(ResultItem resultItem) {
        Intent intent = new Intent(activity, PdfActivity.class);
        intent.putExtra("link", resultItem.link);
        // The title travels under the key "name", so the receiving screen must read that key and
        // not "title".
        intent.putExtra("name", resultItem.title);
        intent.putExtra("date", resultItem.date);
        activity.startActivityWithAnimation(intent);
    }
}
