/*
 * Animates one float property. setFloatValues builds the keyframes, setFraction interpolates them
 * into animatedValue, and setValue pushes that value onto a target. keyframeSet is the inherited
 * keyframes cast to MorphPath, so setFraction needs setFloatValues to have run first.
 * Interpolation is linear unless the keyframe set carries a ValueEvaluator.
 */
package com.melsavik.ui;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * This subclass of {@link AnimatedValue} is used for animating float properties. This class
 * keeps its keyframe set and the animated value as a primitive float.
 */
public final class FloatPropertyValuesHolder extends AnimatedValue {

    /**
     * @param propertyName The name of the property for this holder.
     */
    public FloatPropertyValuesHolder(String propertyName) {
        super(propertyName);
    }

    /**
     * @param propertySetter The property used to set the value.
     */
    public FloatPropertyValuesHolder(PropertySetter propertySetter) {
        super(propertySetter);
    }

    /**
     * Holds the same object as the inherited keyframes field. It is re-read after setFloatValues
     * and on each copy.
     */
    public MorphPath keyframeSet;
    public float animatedValue;
    /**
     * When present, this accessor takes precedence over setter and the reflective method in
     * setValue.
     */
    public PropertyAccessor propertySetter;

    /**
     * Sets the animated value on the target object through the accessor, the property
     * or the setter method, whichever is present first.
     *
     * @param target The target object on which the value is set
     */
    @Override
    public final void setValue(Object target) {
        // The inherited args array is reused, and its first element is overwritten with the boxed
        // value on each reflective call.
        Object[] values = this.args;
        if (propertySetter != null) {
            propertySetter.setFloat(target, animatedValue);
        } else if (setter != null) {
            setter.set(target, animatedValue);
        } else if (method != null) {
            try {
                values[0] = animatedValue;
                method.invoke(target, values);
            } catch (InvocationTargetException e) {
                // Reflection failures are only logged, so the target keeps its old value.
                Log.e("PropertyValuesHolder", e.toString());
            } catch (IllegalAccessException e) {
                Log.e("PropertyValuesHolder", e.toString());
            }
        }
    }

    @Override
    public final void setFloatValues(float... values) {
        super.setFloatValues(values);
        // Throws ClassCastException if the keyframes built by the superclass are not a MorphPath.
        keyframeSet = (MorphPath) keyframes;
    }

    // Interpolates between the keyframes around the fraction
    @Override
    public final void setFraction(float fraction) {
        MorphPath set = keyframeSet;
        ArrayList frames = (ArrayList) set.frames;
        int frameCount = set.frameCount;
        float value;
        // With exactly two frames, the ends are cached on the first call through firstTime, and
        // any fraction, even outside 0 to 1, is mapped onto that line. Example: values 0 and 10
        // with fraction 0.3 give 3.
        if (frameCount == 2) {
            if (set.firstTime) {
                set.firstTime = false;
                set.firstValue = ((FloatAnimationFrame) frames.get(0)).value;
                set.deltaValue = (set.lastValue = ((FloatAnimationFrame) frames.get(1)).value) - set.firstValue;
            }
            ValueEvaluator evaluator = (ValueEvaluator) set.evaluator;
            float firstValue = set.firstValue;
            value = evaluator == null ? fraction * set.deltaValue + firstValue
                    : ((Number) evaluator.evaluate(fraction, firstValue, set.lastValue)).floatValue();
        } else if (fraction <= 0.0F) {
            FloatAnimationFrame prevFrame = (FloatAnimationFrame) frames.get(0);
            FloatAnimationFrame nextFrame = (FloatAnimationFrame) frames.get(1);
            float prevValue = prevFrame.value;
            float nextValue = nextFrame.value;
            float prevFraction = prevFrame.fraction;
            float intervalFraction = (fraction - prevFraction) / (nextFrame.fraction - prevFraction);
            ValueEvaluator evaluator = (ValueEvaluator) set.evaluator;
            value = evaluator == null ? (nextValue - prevValue) * intervalFraction + prevValue
                    : ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
        } else if (!(fraction >= 1.0F)) {
            FloatAnimationFrame prevFrame = (FloatAnimationFrame) frames.get(0);
            for (int i = 1; i < frameCount; i++) {
                FloatAnimationFrame nextFrame = (FloatAnimationFrame) frames.get(i);
                float nextFraction = nextFrame.fraction;
                if (fraction < nextFraction) {
                    float prevFraction = prevFrame.fraction;
                    float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
                    float prevValue = prevFrame.value;
                    float nextValue = nextFrame.value;
                    ValueEvaluator evaluator = (ValueEvaluator) set.evaluator;
                    animatedValue = evaluator == null ? (nextValue - prevValue) * intervalFraction + prevValue
                            : ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
                    // This branch stores its result directly and returns, skipping the shared
                    // assignment at the end.
                    return;
                }
                prevFrame = nextFrame;
            }
            // Reached when no frame lies past the fraction, for example with NaN, so the last
            // frame's value is used.
            value = ((Number) ((AnimationFrame) frames.get(frameCount - 1)).getValue()).floatValue();
        } else {
            // Fractions at or above 1 extrapolate along the last two frames.
            FloatAnimationFrame prevFrame = (FloatAnimationFrame) frames.get(frameCount - 2);
            FloatAnimationFrame nextFrame = (FloatAnimationFrame) frames.get(frameCount - 1);
            float prevValue = prevFrame.value;
            float nextValue = nextFrame.value;
            float prevFraction = prevFrame.fraction;
            float intervalFraction = (fraction - prevFraction) / (nextFrame.fraction - prevFraction);
            ValueEvaluator evaluator = (ValueEvaluator) set.evaluator;
            value = evaluator == null ? (nextValue - prevValue) * intervalFraction + prevValue
                    : ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
        }
        animatedValue = value;
    }

    @Override
    public final Object getAnimatedValue() {
        // The float is boxed into a new Float on each call.
        return animatedValue;
    }

    @Override
    public final Object clone() {
        // clone and copy behave the same: each rebinds keyframeSet to the copy's own keyframes
        // field.
        FloatPropertyValuesHolder newPVH = (FloatPropertyValuesHolder) super.copy();
        newPVH.keyframeSet = (MorphPath) newPVH.keyframes;
        return newPVH;
    }

    @Override
    public final AnimatedValue copy() {
        final FloatPropertyValuesHolder newPVH = (FloatPropertyValuesHolder) super.copy();
        newPVH.keyframeSet = (MorphPath) newPVH.keyframes;
        return newPVH;
    }
}
