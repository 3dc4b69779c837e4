package com.melsavik.ui;

import java.util.ArrayList;

/**
 * Animates a float property of a target, holding its value, velocity, bounds and listeners.
 */
public final class SpringAnimation {

    public final AnimatedTarget target;
    public final AnimatableProperty property;
    public SpringState spring;
    public final ArrayList endListeners;
    public final ArrayList startListeners;
    public boolean mStarted = false;
    public final float maxValue;
    public final float minValue;
    public float value = 0;
    public float velocity = Float.MAX_VALUE;
    // The change in value that is still visible for the animated property.
    public final float minVisibleChange;
    public boolean running;
    public float lastFrame;
    public long startTime;
    public boolean ended = false;

    /**
     * Constructs an animation that animates the given property of a target.
     *
     * @param target   the target object of the animation
     * @param property the property to animate for the target object
     */
    public SpringAnimation(final AnimatedTarget target, AnimatableProperty property) {
        // The bounds cover the full float range, so no value is clamped.
        this.maxValue = Float.MAX_VALUE;
        this.minValue = -Float.MAX_VALUE;
        this.startTime = 0;
        this.endListeners = new ArrayList<>();
        this.startListeners = new ArrayList<>();
        this.value = 0;
        this.velocity = Float.MAX_VALUE;
        this.mStarted = false;
        this.ended = false;
        this.target = target;
        this.property = property;
        // Properties are matched by identity with the static constants, so a separately built
        // ViewAnimatedProperty gets the threshold 1.
        if ((property == ROTATION) || (property == TRANSLATION_X) || (property == TRANSLATION_Y)) {
            this.minVisibleChange = 0.1f;
        } else if (property == ALPHA) {
            // 1/256 is about 0.0039 and 1/500 is 0.002. These thresholds are much finer than the
            // 0.1 used for rotation and translation.
            this.minVisibleChange = 1f / 256f;
        } else if ((property == SCALE_X) || (property == SCALE_Y)) {
            this.minVisibleChange = 1f / 500f;
        } else {
            this.minVisibleChange = 1;
        }

        this.spring = null;
        this.lastFrame = Float.MAX_VALUE;
        this.running = false;
    }

    /**
     * Sets the property on the target and drops cleared listeners.
     *
     * @param value the new property value
     */
    public final void setPropertyValue(float value) {

        this.property.setFloatValue(target, value);

        for (int i = 0; i < this.startListeners.size(); i++) {
            if (this.startListeners.get(i) != null) {
                ((AnimationUpdateListener) this.startListeners.get(i)).onAnimationUpdate(this, value, this.velocity);
            }
        }

        // The loop walks backwards so that removing slot i does not shift the slots still to be
        // visited.
        for (int i = this.startListeners.size() - 1; i >= 0; i--) {
            if (this.startListeners.get(i) == null) {
                this.startListeners.remove(i);
            }
        }
    }

    /**
     * minVisibleChange picks its threshold by comparing against these instances, so they must stay
     * shared singletons.
     */
    public static final ViewAnimatedProperty SCALE_X = new ViewAnimatedProperty((byte) 1);
    public static final ViewAnimatedProperty SCALE_Y = new ViewAnimatedProperty((byte) 2);
    public static final ViewAnimatedProperty ROTATION = new ViewAnimatedProperty((byte) 3);
    public static final ViewAnimatedProperty TRANSLATION_X = new ViewAnimatedProperty((byte) 4);
    public static final ViewAnimatedProperty TRANSLATION_Y = new ViewAnimatedProperty((byte) 5);
    public static final ViewAnimatedProperty ALPHA = new ViewAnimatedProperty((byte) 0);

}
