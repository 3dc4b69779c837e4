/*
 * Calls EdgeEffect methods that some platform versions may lack, and falls back to an older call
 * or a fixed value whenever the call throws anything.
 */
package com.melsavik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public abstract class EdgeEffectCompat {

    public static EdgeEffect create(Context context, AttributeSet attrs) {
        try {
            return new EdgeEffect(context, attrs);
        } catch (Throwable t) {
            return new EdgeEffect(context);
        }
    }

    public static float getDistance(EdgeEffect pt) {
        try {
            return pt.getDistance();
        } catch (Throwable t) {
            // When distance is unsupported, the effect reports a distance of zero.
            return 0;
        }
    }

    public static float onPullDistance(EdgeEffect pt, float distance, float displacement) {
        try {
            return pt.onPullDistance(distance, displacement);
        } catch (Throwable t) {
            // This uses the older pull call, which returns nothing, so the method reports zero
            // distance consumed.
            pt.onPull(distance, displacement);
            return 0;

        }
    }
}
