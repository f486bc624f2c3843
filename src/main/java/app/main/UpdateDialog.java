package app.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.priraren.dainiklottery.R;

/**
 * Dialog with an update card that opens the store listing and a "later" text that dismisses the
 * dialog.
 */
public final class UpdateDialog extends Dialog {
    public final Activity activity;

    public UpdateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.update_layout);
        CardView cardView = (CardView) findViewById(R.id.card_update);
        TextView textView = (TextView) findViewById(R.id.textLater);
        cardView.setOnClickListener(new PlayStoreClickListener(this, 0));
        textView.setOnClickListener(new ClickDispatcher(this, 0));
    }
}
