/*
 * Builds an ObjectAnimator that moves a property along a Path, passing null as the type converter.
 */
package com.melsavik.ui;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class AnimatorUtils {

    public static <T, V> ObjectAnimator ofObject(T target, Property<T, V> property, Path path) {

        return ObjectAnimator.ofObject(target, property, null, path);
    }
}
