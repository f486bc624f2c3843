/*
 * Click handler whose mode picks between two screens: mode 0 empties DetailsActivity's number
 * input, and any other mode starts NumberActivity from SearchActivity with its animated start.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.priraren.dainiklottery.ui.DetailsActivity;
import com.priraren.dainiklottery.ui.NumberActivity;
import com.priraren.dainiklottery.ui.SearchActivity;

public final class DetailsClearClick implements View.OnClickListener {
    public final int mode;
    public final IntentLauncher target;

    public DetailsClearClick(IntentLauncher target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(mode){
            case 0:
                ((DetailsActivity)target).numberInput.setText("");
                break;
            default:
                SearchActivity activity = (SearchActivity) target;
                Intent intent = new Intent(activity, NumberActivity.class);
                // SearchNumberClick starts the same screen with "1", so this "0" is what tells the
                // two launches apart.
                intent.putExtra("type", "0");
                activity.startActivityWithAnimation(intent);
                break;
        }
    }
}
