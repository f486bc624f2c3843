// Stand-in for Material's package-private FadeModeEvaluator (material-components), which the fade schemes implement.
package app.ui.motion;

public interface FadeScheme {
  ColorFade evaluate(float progress, float fadeStart, float fadeEnd);
}
