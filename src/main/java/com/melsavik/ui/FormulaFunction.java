package com.melsavik.ui;

/**
 * A named function a formula expression may call (the parser's functions map: name to
 * function): it takes argumentCount numbers and gives one.
 */
public abstract class FormulaFunction {
    public final String name;
    public final int argumentCount;

    public FormulaFunction(String name, int argumentCount) {
        this.name = name;
        this.argumentCount = argumentCount;
    }

    /** args are in the order they are written in the expression. */
    public abstract double apply(double... args);
}
