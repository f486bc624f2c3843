/*
 * Four alpha schemes for fading a start image and an end image during a transition, each mapping
 * progress inside a fade window to a ColorFade pair of alphas. Fade-in holds the start at 255 and
 * raises the end; fade-out lowers the start and holds the end. Cross-fade swaps the two across the
 * whole window, and split-fade finishes the start before the end begins.
 */
package app.ui.motion;

import com.google.android.material.animation.AnimationUtils;

/**
 * Utility class which holds all the {@link FadeScheme} implementations.
 */
public final class FadeSchemes {

  public static final FadeScheme fadeIn = new FadeInScheme();
  public static final FadeScheme fadeOut = new FadeOutScheme();
  public static final FadeScheme crossFade = new CrossFadeScheme();
  public static final FadeScheme splitFade = new SplitFadeScheme();

  private static final class FadeInScheme implements FadeScheme {
    @Override
    public ColorFade evaluate(float progress, float fadeStart, float fadeEnd) {
      int alpha = TransitionUtils.lerpInt(0, 255, fadeStart, fadeEnd, progress);
      // Only this scheme sets reverse; the others build through ColorFade.of, which leaves it
      // false.
      return new ColorFade(255, alpha, /* reverse= */ true);
    }
  }

  private static final class FadeOutScheme implements FadeScheme {
    @Override
    public ColorFade evaluate(float progress, float fadeStart, float fadeEnd) {
      int alpha = TransitionUtils.lerpInt(255, 0, fadeStart, fadeEnd, progress);
      return ColorFade.of(alpha, 255);
    }
  }

  private static final class CrossFadeScheme implements FadeScheme {
    @Override
    public ColorFade evaluate(float progress, float fadeStart, float fadeEnd) {
      int alphaStart = TransitionUtils.lerpInt(255, 0, fadeStart, fadeEnd, progress);
      int alphaEnd = TransitionUtils.lerpInt(0, 255, fadeStart, fadeEnd, progress);
      return ColorFade.of(alphaStart, alphaEnd);
    }
  }

  private static final class SplitFadeScheme implements FadeScheme {
    @Override
    public ColorFade evaluate(float progress, float fadeStart, float fadeEnd) {
      // The split point lies 35 percent into the window. Example: window 0 to 1 puts the middle at
      // 0.35; at progress 0.2 the start alpha is 109 and the end alpha is still 0, and past 0.35
      // the start stays at 0 while the end rises.
      float middle = AnimationUtils.lerp(fadeStart, fadeEnd, 0.35f);
      int alphaStart = TransitionUtils.lerpInt(255, 0, fadeStart, middle, progress);
      int alphaEnd = TransitionUtils.lerpInt(0, 255, middle, fadeEnd, progress);
      return ColorFade.of(alphaStart, alphaEnd);
    }
  }
}
