/*
 * Holds the shared constant state for a drawable. The copy constructor carries over the
 * configuration mask and flags from another state, the framework reads the mask back, and
 * newDrawable hands out a new zai.
 */
package app.ui.drawables;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.base.zai;

/*
 * Constant state shared between drawable instances
 */
public final class DrawableState extends Drawable.ConstantState {
    public int changingConfigurations;
    public int stateFlags;

    /**
     * A null original leaves both fields at zero.
     */
    public DrawableState(DrawableState orig) {
        if (orig != null) {
            this.changingConfigurations = orig.changingConfigurations;
            this.stateFlags = orig.stateFlags;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        return changingConfigurations;
    }

    @Override
    public final Drawable newDrawable() {
        return new zai(null, null);
    }
}
