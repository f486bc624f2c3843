// Stand-in for Material's package-private FitModeResult (material-components): the scales and fitted sizes of both sides.
package fitting;

public final class FitState {
  public final float startScale;
  public final float endScale;
  public final float startWidth;
  public final float startHeight;
  public final float endWidth;
  public final float endHeight;

  public FitState(float startScale, float endScale, float startWidth, float startHeight, float endWidth, float endHeight) {
    this.startScale = startScale;
    this.endScale = endScale;
    this.startWidth = startWidth;
    this.startHeight = startHeight;
    this.endWidth = endWidth;
    this.endHeight = endHeight;
  }
}
