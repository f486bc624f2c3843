package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.priraren.dainiklottery.ui.ChooseActivity;

/**
 * Marks the choose screen's animation as finished, then runs the follow-up work.
 */
public final class ChooseAnimatorEndListener extends AnimatorListenerAdapter {
    public final ChooseActivity activity;

    public ChooseAnimatorEndListener(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The flag is set before updateState is called, so that method already sees the
        // animation as done.
        activity.cardsShown = true;
        activity.updateState();
    }
}
