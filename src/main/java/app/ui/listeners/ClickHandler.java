package app.ui.listeners;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.priraren.dainiklottery.ui.BumperActivity;
import com.priraren.dainiklottery.ui.OldActivity;

/**
 * id selects the target type: 0 is BumperActivity, 1 is OldActivity and anything else is n5.u.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ClickHandler(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 1: {
                final OldActivity activity = (OldActivity) target;
                int _dummy_var = OldActivity.DEFAULT_INDEX;
                activity.openResult(1);
                break;
            }

            default: {
                n5.u input = (n5.u) target;
                if (input.f != null) {
                    final int selectionEnd = input.f.getSelectionEnd();
                    final boolean isMasked = (input.f != null && (input.f.getTransformationMethod() instanceof PasswordTransformationMethod));
                    if (isMasked) {
                        input.f.setTransformationMethod(null);
                    } else {
                        input.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Changing the transformation can move the cursor, so the earlier selection
                    // end is restored. A value of -1, meaning no selection, is skipped.
                    if (selectionEnd >= 0) {
                        input.f.setSelection(selectionEnd);
                    }
                    input.q();
                }
                break;
            }

            // Case labels match by value, so placing this case after default does not change which
            // branch id 0 takes.
            case 0: {
                final BumperActivity activity = (BumperActivity) this.target;
                int _dummy_var = BumperActivity.DEFAULT_INDEX;
                activity.loadResults();
                break;
            }
        }
    }
}
