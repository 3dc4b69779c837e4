package com.melsavik.ui;

/**
 * A value between two numbers at a fraction t of the way (0 gives a, 1 gives b): the
 * TypeEvaluator role of the Kotlin dispatchers ChildRowTag (whole numbers) and EditTextResultListener
 * (floats). It was declared there as PlanningListener, which is the planning mode listener.
 */
public interface NumberEvaluator {

    Object interpolate(float t, Number a, Number b);
}
