package com.melsavik.ui;

import java.util.Map;
import java.util.Stack;

/**
 * A function call of a formula expression. In the infix translation it waits on the stack until
 * its bracket closes (or an operator comes); evaluated, it takes its arguments from the stack and
 * pushes the function's result.
 */
public final class FunctionToken extends Token {
    public final FormulaFunction function;

    public FunctionToken(String name, FormulaFunction function) {
        super(name);
        this.function = function;
    }

    @Override
    public void pushTo(Stack stack, StringBuilder builder) {
        stack.push(this);
    }

    @Override
    public void pushValue(Stack stack, Map map) {
        int count = function.argumentCount;
        double[] args = new double[count];
        // The last argument is on top of the stack.
        for (int i = count - 1; i >= 0; i--) {
            args[i] = ((Double) stack.pop()).doubleValue();
        }
        stack.push(Double.valueOf(function.apply(args)));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FunctionToken && ((FunctionToken) obj).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
