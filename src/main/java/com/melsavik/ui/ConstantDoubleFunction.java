/*
 * Function that ignores the task result and the context and always returns constantValue.
 */
package com.melsavik.ui;

public final class ConstantDoubleFunction extends AbstractDoubleFunction {
    public double constantValue;

    @Override
    public final double evaluate(TaskResult result, EvaluationContext context) {
        return this.constantValue;
    }
}
