package app.ui.motion;

/**
 * Represents the starting and ending alpha states of a color during a fade in between {@code 0} and
 * {@code 255}.
 */
public final class ColorFade {
  public final int start;
  public final int end;
  /**
   * of() always sets this false; only the constructor can set it true.
   */
  public final boolean reverse;

  /**
   * Values are stored as given, with no clamping to 0..255.
   */
  public ColorFade(int start, int end, boolean reverse) {
    this.start = start;
    this.end = end;
    this.reverse = reverse;
  }

  public static ColorFade of(int start, int end) {
    return new ColorFade(start, end, /* reverse= */ false);
  }
}
