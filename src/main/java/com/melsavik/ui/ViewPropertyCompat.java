/*
 * Abstract fluent animator for a view's duration, interpolator, X translation and alpha. forView
 * returns one cached instance per view and creates a version-matched implementation on first use.
 */
package com.melsavik.ui;

import android.os.Build;
import android.view.View;

import java.util.WeakHashMap;

public abstract class ViewPropertyCompat {
    public static final WeakHashMap animatorCache;

    public abstract ViewPropertyCompat setDuration(long duration);

    public abstract ViewPropertyCompat setInterpolator(Interpolator2 interpolator);

    public abstract ViewPropertyCompat setTranslationX(float value);

    public abstract ViewPropertyCompat setAlpha(float value);

    public static ViewPropertyCompat forView(View view) {
        WeakHashMap cache = animatorCache;
        ViewPropertyCompat animator = (ViewPropertyCompat) cache.get(view);
        if (animator == null) {
            // Picks the implementation matching the running platform version.
            int sdkVersion = Integer.valueOf(Build.VERSION.SDK);
            if (sdkVersion >= 14) {
                animator = new IcsViewPropertyAnimator(view);
            } else if (sdkVersion >= 11) {
                animator = new HoneycombViewPropertyAnimator(view);
            } else {
                animator = new LegacyViewPropertyAnimator(view);
            }

            cache.put(view, animator);
        }

        return animator;
    }

    static {
        animatorCache = new WeakHashMap<View, ViewPropertyCompat>(0);
    }
}
