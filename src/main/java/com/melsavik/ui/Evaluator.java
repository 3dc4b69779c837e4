package com.melsavik.ui;

/**
 * A function of the formula language: one implementation per function, whose toString gives its
 * signature (such as "abs(x)" or "max(x1, x2, ..., xn)").
 */
public interface Evaluator {

    /** The function's value for the first arity entries of args. */
    double evaluateFunction(double[] args, int arity);

    /** Whether the function takes that many arguments. */
    boolean acceptsArgs(int arity);
}
