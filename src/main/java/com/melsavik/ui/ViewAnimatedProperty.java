/*
 * An animated property that reads and writes one View property picked by the byte code: 0 alpha, 1
 * scaleX, 2 scaleY, 3 rotation, 4 rotationX, and any other value rotationY. setValue and getValue
 * use the same mapping, so a get and a set on one instance always touch the same property. The
 * target passed in must be a View.
 */
package com.melsavik.ui;

import android.view.View;

public final class ViewAnimatedProperty extends DialogUtils {
    public final byte property;

    public ViewAnimatedProperty(byte b) {
        this.property = b;
    }

    @Override
    public final void setValue(AnimatedTarget animatedTarget, float f) {
        byte b = this.property;
        if (b == 0) {
            ((View) (Object) animatedTarget).setAlpha(f);
            return;
        }
        if (b == 1) {
            ((View) (Object) animatedTarget).setScaleX(f);
            return;
        }
        if (b == 2) {
            ((View) (Object) animatedTarget).setScaleY(f);
            return;
        }
        // Codes 3 and 4 select rotation and rotationX; any other code, such as 5 or -1, sets
        // rotationY.
        if (b == 3) {
            ((View) (Object) animatedTarget).setRotation(f);
        } else if (b == 4) {
            ((View) (Object) animatedTarget).setRotationX(f);
        } else {
            ((View) (Object) animatedTarget).setRotationY(f);
        }
    }

    @Override
    public final float getValue(AnimatedTarget animatedTarget) {
        byte b = this.property;
        if (b == 0) {
            return ((View) (Object) animatedTarget).getAlpha();
        }
        if (b == 1) {
            return ((View) (Object) animatedTarget).getScaleX();
        }
        if (b == 2) {
            return ((View) (Object) animatedTarget).getScaleY();
        }
        if (b == 3) {
            return ((View) (Object) animatedTarget).getRotation();
        }
        if (b == 4) {
            return ((View) (Object) animatedTarget).getRotationX();
        }
        // Same fallback as setValue: any code other than 0 to 4 reads rotationY.
        return ((View) (Object) animatedTarget).getRotationY();
    }
}
