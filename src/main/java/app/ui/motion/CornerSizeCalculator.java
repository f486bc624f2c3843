/*
 * Interpolates a corner size between a start shape and an end shape for one transition step.
 * Bounds and the fraction window are fixed at construction, and each interpolate call resolves
 * both corner sizes against their own bounds and blends them into an absolute size.
 */
package app.ui.motion;

import android.graphics.RectF;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;

public final class CornerSizeCalculator {
  public final RectF startBounds;
  public final RectF endBounds;
  public final float startFraction;
  public final float endFraction;
  public final float progress;

  public CornerSizeCalculator(
      RectF startBounds,
      RectF endBounds,
      float startFractionThreshold,
      float endFractionThreshold,
      float progressThreshold) {
    this.startBounds = startBounds;
    this.endBounds = endBounds;
    this.startFraction = startFractionThreshold;
    this.endFraction = endFractionThreshold;
    this.progress = progressThreshold;
  }

  /**
   * Example: start corner 0, end corner 16, window 0.2 to 0.6 and progress 0.4 land halfway
   * through the window, giving 8; progress below 0.2 keeps 0 and above 0.6 gives 16.
   */
  public final CornerSize interpolate(CornerSize startCornerSize, CornerSize endCornerSize) {
    return new AbsoluteCornerSize(
        TransitionUtils.lerp(
            startCornerSize.getCornerSize(startBounds),
            endCornerSize.getCornerSize(endBounds),
            startFraction,
            endFraction,
            progress));
  }
}
