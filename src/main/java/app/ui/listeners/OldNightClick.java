package app.ui.listeners;

import android.view.View;

import com.priraren.dainiklottery.ui.OldActivity;

public final class OldFilterClickListener2 implements View.OnClickListener {
    public final OldActivity activity;

    public OldFilterClickListener2(OldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openResult(3);
    }
}
