/*
 * Click handler that opens NumberActivity from SearchActivity with the string extra "type" set to
 * "1", using the activity's animated start.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.priraren.dainiklottery.ui.NumberActivity;
import com.priraren.dainiklottery.ui.SearchActivity;

public final class SearchNumberClick implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchNumberClick(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, NumberActivity.class);
        // DetailsClearClick sends "0" to the same screen, so this value is what separates the two
        // launches.
        intent.putExtra("type", "1");
        activity.startActivityWithAnimation(intent);
    }
}
