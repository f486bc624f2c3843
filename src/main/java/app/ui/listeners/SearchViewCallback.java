package app.ui.listeners;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.priraren.dainiklottery.ui.DetailsActivity;
import com.priraren.dainiklottery.ui.NumberActivity;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.search.SearchView;

import java.util.WeakHashMap;

import app.main.DrawRecord;
import app.main.NumberAdapter;

/**
 * The owner's type depends on which interface method runs: NumberActivity, n5.o_2, SearchView or
 * MaskableFrameLayout. A mismatched owner throws ClassCastException.
 */
public final class SearchViewCallback implements NumberAdapter.NumberItemListener, t0.r_2, CanvasCompat.CanvasOperation, u0.d_2 {

    public final Object owner;

    public SearchViewCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final DrawRecord record) {
        final NumberActivity activity = (NumberActivity) this.owner;
        // Works like DetailsOpenCallback but checks highCard: a visible card is hidden and nothing
        // opens.
        if (activity.highCard.getVisibility() == View.VISIBLE) {
            activity.highCard.setVisibility(View.GONE);
        } else {
            final Intent intent = new Intent(activity, DetailsActivity.class);
            intent.putExtra("num", record.number);
            intent.putExtra("type", activity.searchType);
            activity.startActivityWithAnimation(intent);
        }
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        n5.o_2 layout = (n5.o_2) this.owner;
        AutoCompleteTextView textView = layout.h;
        // Applies mode 2 while touch exploration is on and 1 otherwise. It is skipped when the
        // text view is null or d0.d_2.c returns true.
        if (textView != null && !d0.d_2.c(textView)) {
            CheckableImageButton button = layout.d;
            int mode = enabled ? 2 : 1;
            WeakHashMap<View, t0.h0_2> viewMap = t0.b0_2.a;
            t0.b0_2.d_2.s(button, mode);
        }
    }

    @Override
    public t0.o0_2 b(View view, t0.o0_2 insets) {
        return SearchView.e((SearchView) this.owner, view, insets);
    }

    @Override
    public void run(Canvas canvas) {
        MaskableFrameLayout.a((MaskableFrameLayout) this.owner, canvas);
    }
}
