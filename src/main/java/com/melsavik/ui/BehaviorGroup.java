/*
 * Groups an array of behavior elements as one Behavior, keeping the array reference as given.
 */
package com.melsavik.ui;

public final class BehaviorGroup implements Behavior {

    public final BehaviorElement[] behaviors;

    public BehaviorGroup(BehaviorElement[] behaviors) {

        this.behaviors = behaviors;
    }
}
