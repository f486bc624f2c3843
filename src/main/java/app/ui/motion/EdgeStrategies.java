/*
 * Provides the two fitting strategies used when a start shape and an end shape are scaled to a
 * shared edge. Vertical keeps a common width and lets the heights differ, while horizontal keeps a
 * common height and lets the widths differ. Each one computes a FitState, trims the drawable
 * bounds by the gap between the differing sides, and reports overflow when the start side is the
 * larger.
 */
package app.ui.motion;

import android.graphics.RectF;

import fitting.FitState;

/** Holds the strategies for handling vertical and horizontal edges. */
public final class EdgeStrategies {

  public static final EdgeStrategy vertical = new VerticalEdge();
  public static final EdgeStrategy horizontal = new HorizontalEdge();

  private static final class VerticalEdge implements EdgeStrategy {
    @Override
    public FitState computeState(
        float progress,
        float fromFraction,
        float toFraction,
        float startWidth,
        float startHeight,
        float endWidth,
        float endHeight) {
      // Width follows the clamped interpolation, and both sides are then scaled uniformly to that
      // width. Example: start 100x50, end 200x400 and width 150 give scales 1.5 and 0.75 and
      // heights 75 and 300.
      float width =
          TransitionUtils.lerpClamped(startWidth, endWidth, fromFraction, toFraction, progress, true);
      // Start and end widths must be nonzero, since float division by zero yields Infinity or NaN
      // scales.
      float scaleStart = width / startWidth;
      float scaleEnd = width / endWidth;
      float startSideNewSize = startHeight * scaleStart;
      float endSideNewSize = endHeight * scaleEnd;
      return new FitState(scaleStart, scaleEnd, width, startSideNewSize, width, endSideNewSize);
    }

    @Override
    public void adjustBounds(RectF drawableBounds, float progress, FitState edgeState) {
      // Trim the excess height from the bottom.
      float offset = Math.abs(edgeState.endHeight - edgeState.startHeight) * progress;
      drawableBounds.bottom -= offset;
    }

    @Override
    public boolean hasOverflow(FitState edgeState) {
      return edgeState.startHeight > edgeState.endHeight;
    }
  }

  private static final class HorizontalEdge implements EdgeStrategy {
    @Override
    public FitState computeState(
        float progress,
        float fromFraction,
        float toFraction,
        float startWidth,
        float startHeight,
        float endWidth,
        float endHeight) {
      // Mirrors the vertical case with width and height swapped, so the start and end heights must
      // be nonzero.
      float height =
          TransitionUtils.lerpClamped(startHeight, endHeight, fromFraction, toFraction, progress, true);
      float scaleStart = height / startHeight;
      float scaleEnd = height / endHeight;
      float startSideNewSize = startWidth * scaleStart;
      float endSideNewSize = endWidth * scaleEnd;
      return new FitState(scaleStart, scaleEnd, startSideNewSize, height, endSideNewSize, height);
    }

    @Override
    public void adjustBounds(RectF drawableBounds, float progress, FitState edgeState) {
      // Trim half of the excess width from each side.
      float excessHorizontalEdge = Math.abs(edgeState.endWidth - edgeState.startWidth);
      // Example: widths 300 and 100 at progress 1 move each side in by 100, keeping the trimmed
      // bounds centred.
      drawableBounds.left += 0.5f * excessHorizontalEdge * progress;
      drawableBounds.right -= 0.5f * excessHorizontalEdge * progress;
    }

    @Override
    public boolean hasOverflow(FitState edgeState) {
      return edgeState.startWidth > edgeState.endWidth;
    }
  }
}
