/*
 * Static helpers shared by the motion classes: view lookups, theme-driven duration setup, and the
 * fraction-window interpolation that CornerSizeCalculator, EdgeStrategies and FadeSchemes call.
 */
package app.ui.motion;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MotionUtils;

import androidx.transition.Transition;

/** Utility methods related to transition handling. */
public final class TransitionUtils {
  //  Reusable rectangle
  public static final RectF tmpRect = new RectF();

  /**
   * Walks up from start, checking start itself first, and stops at the first parent that is not a
   * View. The id is resolved to a name before the walk, so an unknown id throws from
   * getResourceName, and a missing ancestor throws IllegalArgumentException carrying that name.
   */
  public static View findAncestor(View start, int ancestorId) {
    String source = start.getResources().getResourceName(ancestorId);
    for (View view = start; view != null; view = (View) view.getParent()) {
      if (view.getId() == ancestorId) {
        return view;
      }
      if (!(view.getParent() instanceof View)) {
        break;
      }
    }
    throw new IllegalArgumentException(source.concat(" is not a valid ancestor"));
  }

  public static RectF getScreenBounds(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    // Width and height come from the view's layout size, so scaling transforms do not change the
    // rectangle's size.
    return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
  }

  public static boolean applyThemeDuration(Transition transform, Context context, int defaultDurationAttr) {
    // A duration of -1 means none was set, so an explicit duration always wins over the theme.
    if (defaultDurationAttr == 0 || transform.getDuration() != -1L) {
      //  No default attribute, or a duration was already set.
      return false;
    }
    int duration = MotionUtils.resolveThemeDuration(context, defaultDurationAttr, -1);
    // The resolver falls back to -1 when the attribute is absent, which leaves the transition
    // untouched and returns false.
    if (duration != -1) {
      transform.setDuration(duration);
      return true;
    }
    return false;
  }

  public static float lerp(float startValue, float endValue, float startFraction, float endFraction, float progress) {
    return lerpClamped(startValue, endValue, startFraction, endFraction, progress, false);
  }

  public static float lerpClamped(
      float startValue,
      float endValue,
      float startFraction,
      float endFraction,
      float progress,
      boolean clamped) {
    // In clamped mode, progress outside 0..1 skips the fraction window and goes straight to
    // AnimationUtils.lerp.
    if (clamped && (progress < 0.0f || progress > 1.0f)) {
      return AnimationUtils.lerp(startValue, endValue, progress);
    }
    // Progress before the window returns the start value, and after it the end value. Example:
    // values 0 to 100, window 0.2 to 0.6 and progress 0.4 map to halfway, giving 50; with clamped
    // set, progress 1.2 gives 120.
    if (progress < startFraction) {
      return startValue;
    }
    return progress > endFraction ? endValue : AnimationUtils.lerp(startValue, endValue, (progress - startFraction) / (endFraction - startFraction));
  }

  public static int lerpInt(int startValue, int endValue, float startFraction, float endFraction, float progress) {
    if (progress < startFraction) {
      return startValue;
    }
    // Uses the same window rules as lerp but has no clamped mode; the int cast truncates toward
    // zero, so 109.3 becomes 109.
    return progress > endFraction ? endValue : (int) AnimationUtils.lerp((float) startValue, endValue, (progress - startFraction) / (endFraction - startFraction));
  }
}
