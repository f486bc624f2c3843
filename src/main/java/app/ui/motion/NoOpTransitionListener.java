package app.ui.motion;

import androidx.transition.Transition;

/** Noop implementation. */
public abstract class NoOpTransitionListener implements Transition.TransitionListener {
  /**
   * These three callbacks are final and empty; subclasses supply the remaining TransitionListener
   * methods.
   */
  @Override public final void onTransitionCancel(Transition transition) {
  }

  @Override public final void onTransitionEnd(Transition transition) {
  }

  @Override public final void onTransitionResume(Transition transition) {
  }
}
