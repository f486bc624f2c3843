/*
 * Click handler whose mode picks the action: mode 0 treats the target as ChooseActivity and opens
 * OldActivity, and any other mode treats it as PdfActivity and asks it to load its pdf.
 */
package app.ui.listeners;

import android.view.View;

import com.priraren.dainiklottery.ui.ChooseActivity;
import com.priraren.dainiklottery.ui.OldActivity;
import com.priraren.dainiklottery.ui.PdfActivity;

public final class ChoosePdfClick implements View.OnClickListener {
    public final int mode;
    public final IntentLauncher target;

    public ChoosePdfClick(IntentLauncher target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(mode){
            case 0:
                ((ChooseActivity)target).openActivity(OldActivity.class);
                break;
            // The cast is checked only at click time, so a target of the wrong type for its mode
            // throws ClassCastException here.
            default:
                ((PdfActivity)target).loadPdf();
                break;
        }
    }
}
