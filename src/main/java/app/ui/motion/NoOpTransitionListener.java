package app.ui.motion;

import transitions.BaseTransition;

/** Noop implementation. */
public abstract class NoOpTransitionListener implements BaseTransition.EventListener {
  /**
   * These three callbacks are final and empty; subclasses supply the remaining EventListener
   * methods.
   */
  @Override public final void onTransitionCancel() {
  }

  @Override public final void onTransitionEnd() {
  }

  @Override public final void onTransitionResume() {
  }
}
