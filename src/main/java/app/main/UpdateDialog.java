/*
 * Shows a dialog without a title, built from update_layout. Tapping the card opens the store page
 * through PlayStoreClickListener, and tapping the later text dismisses the dialog through
 * ClickDispatcher kind 0. AdManager shows it at most once per day.
 */
package app.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.priraren.dainiklottery.R;

public final class UpdateDialog extends Dialog {
    /**
     * Kept so the card's listener can start the store intent from the activity.
     */
    public final Activity activity;

    public UpdateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_layout);
        CardView updateCard = findViewById(R.id.card_update);
        TextView laterText = findViewById(R.id.textLater);
        updateCard.setOnClickListener(new PlayStoreClickListener(this, 0));
        laterText.setOnClickListener(new ClickDispatcher(this, 0));
    }
}
