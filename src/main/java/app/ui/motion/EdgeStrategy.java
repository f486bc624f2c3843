package app.ui.motion;

import android.graphics.RectF;

import fitting.FitState;

/**
 * Strategy interface for handling edge-to-edge computation, bounds adjustment, and overflow
 * detection.
 */
public interface EdgeStrategy {

  /**
   * Both sides are fitted to one shared edge length chosen by progress.
   */
  FitState computeState(
      float progress,
      float fromFraction,
      float toFraction,
      float startWidth,
      float startHeight,
      float endWidth,
      float endHeight);

  /**
   * Shrinks drawableBounds in place by the overflow scaled by progress.
   */
  void adjustBounds(RectF drawableBounds, float progress, FitState edgeState);

  boolean hasOverflow(FitState edgeState);
}
