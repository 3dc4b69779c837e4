/*
 * Holds one animated int property. keyframeSet is a typed view of the inherited keyframeSetBase
 * and is reassigned whenever that base can change. calculateValue turns an animation fraction into
 * animatedValue, and setAnimatedValue writes it to a target through propertySetter or a reflective
 * setter found by setupSetter. setIntValues must run before calculateValue, and setupSetter before
 * setAnimatedValue.
 */
package com.melsavik.ui;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public final class IntValueHolder extends AnimatedValue {

    /**
     * Must stay in step with keyframeSetBase; copy, clone and setIntValues all reassign it for
     * that reason.
     */
    public CompositeCopyable keyframeSet;
    /**
     * The last result of calculateValue, returned boxed by getAnimatedValue.
     */
    public int animatedValue;

    public IntValueHolder(String value) {
        super(value);
    }

    @Override
    public final AnimatedValue copy() {
        // Points the copy's typed field at the copy's own keyframeSetBase.
        IntValueHolder clone = (IntValueHolder) super.copy();
        clone.keyframeSet = (CompositeCopyable) clone.keyframeSetBase;
        return clone;
    }

    @Override
    public final Object getAnimatedValue() {
        return animatedValue;
    }

    @Override
    public final Object clone() {
        IntValueHolder clone = (IntValueHolder) super.copy();
        clone.keyframeSet = (CompositeCopyable) clone.keyframeSetBase;
        return clone;
    }

    @Override
    public final void setIntValues(int... values) {
        super.setIntValues(values);
        keyframeSet = (CompositeCopyable) keyframeSetBase;
    }

    @Override
    public final void calculateValue(float fraction) {
        CompositeCopyable keyframes = this.keyframeSet;
        ArrayList list = (ArrayList) keyframes.keyframes;
        int size = keyframes.keyframeCount;
        int start;
        float delta;
        int currentValue;
        // Two-keyframe path: while isCopy is set it caches the first value in count, the second in
        // offset and their gap in limit. For values 10 and 30 and fraction 0.25 without an
        // evaluator, this gives 10 + (int)(0.25 * 20) = 15.
        if (size == 2) {
            if (keyframes.isCopy) {
                keyframes.isCopy = false;
                keyframes.count = ((IntValueFrame) list.get(0)).value;
                keyframes.limit = (keyframes.offset = ((IntValueFrame) list.get(1)).value) - keyframes.count;
            }
            ValueEvaluator evaluator = (ValueEvaluator) keyframes.interpolator;
            start = keyframes.count;
            if (evaluator != null) {
                currentValue = ((Number) evaluator.evaluate(fraction, start, keyframes.offset)).intValue();
            } else {
                delta = keyframes.limit;
                currentValue = start + (int) (fraction * delta);
            }
        } else if (fraction <= 0.0F) {
            IntValueFrame firstFrame = (IntValueFrame) list.get(0);
            IntValueFrame secondFrame = (IntValueFrame) list.get(1);
            int firstValue = firstFrame.value;
            int secondValue = secondFrame.value;
            float firstFraction = firstFrame.fraction;
            float intervalFraction = (fraction - firstFraction) / (secondFrame.fraction - firstFraction);
            ValueEvaluator evaluator = (ValueEvaluator) keyframes.interpolator;
            currentValue = evaluator == null ? firstValue + (int) (intervalFraction * (secondValue - firstValue))
                    : ((Number) evaluator.evaluate(intervalFraction, Integer.valueOf(firstValue), Integer.valueOf(secondValue))).intValue();
        } else if (fraction >= 1.0F) {
            IntValueFrame prevFrame = (IntValueFrame) list.get(size - 2);
            IntValueFrame lastFrame = (IntValueFrame) list.get(size - 1);
            start = prevFrame.value;
            int end = lastFrame.value;
            float prevFraction = prevFrame.fraction;
            fraction = (fraction - prevFraction) / (lastFrame.fraction - prevFraction);
            ValueEvaluator evaluator = (ValueEvaluator) keyframes.interpolator;
            if (evaluator != null) {
                currentValue = ((Number) evaluator.evaluate(fraction, start, end)).intValue();
            } else {
                delta = end - start;
                currentValue = start + (int) (fraction * delta);
            }
        } else {
            // Finds the first frame whose fraction exceeds the input. For fractions 0, 0.5 and 1
            // with values 0, 100 and 40, an input of 0.75 gives 100 + (int)(0.5 * -60) = 70; the
            // int cast truncates toward zero.
            IntValueFrame prevFrame = (IntValueFrame) list.get(0);

            for (int i = 1; i < size; ++i) {
                IntValueFrame nextFrame = (IntValueFrame) list.get(i);
                float nextFraction = nextFrame.fraction;
                if (fraction < nextFraction) {
                    float prevFraction = prevFrame.fraction;
                    float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
                    int prevValue = prevFrame.value;
                    int nextValue = nextFrame.value;
                    ValueEvaluator evaluator = (ValueEvaluator) keyframes.interpolator;
                    currentValue = evaluator == null ? prevValue + (int) (intervalFraction * (nextValue - prevValue))
                            : ((Number) evaluator.evaluate(intervalFraction, Integer.valueOf(prevValue), Integer.valueOf(nextValue))).intValue();
                    animatedValue = currentValue;
                    return;
                }

                prevFrame = nextFrame;
            }

            // Used only when no frame lies beyond the fraction; the last frame's value is taken as
            // it is.
            currentValue = ((Number) ((ValueFrame) list.get(size - 1)).getValue()).intValue();
        }
        animatedValue = currentValue;
    }

    /**
     * A propertySetter takes priority over the reflective setter. Reflection errors are logged
     * under "PropertyValuesHolder" and swallowed, and with neither setter the call does nothing.
     */
    @Override
    public final void setAnimatedValue(Object target) {
        Object[] args = this.valueArgs;
        IntValueSetter setter = this.propertySetter;
        if (setter != null) {
            setter.setValue(target, animatedValue);
            return;
        }
        if (setterMethod != null) {
            try {
                args[0] = animatedValue;
                setterMethod.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                Log.e("PropertyValuesHolder", e.toString());
                return;
            } catch (IllegalAccessException e) {
                Log.e("PropertyValuesHolder", e.toString());
                return;
            }
        }
    }

    /**
     * The lookup is skipped when a propertySetter exists; otherwise it searches for a "set" method
     * taking valueType.
     */
    @Override
    public final void setupSetter(Class targetClass) {
        if (this.propertySetter != null) {
            return;
        }
        Class valueType = this.valueType;
        this.setterMethod = this.findSetter(targetClass, AnimatedValue.SETTER_PARAM_TYPES, "set", valueType);
    }
}
