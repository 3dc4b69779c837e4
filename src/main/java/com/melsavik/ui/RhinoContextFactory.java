package com.melsavik.ui;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;

/**
 * Makes the sandboxed contexts FormulaScripting evaluates formulas in: interpreted, strict
 * ECMAScript, no Java access, and stopped once an evaluation runs longer than a second.
 */
public final class RhinoContextFactory extends ContextFactory {
    /** Longest a single formula may run. */
    private static final long MAX_NANOS = 1_000_000_000L;

    @Override
    protected Context makeContext() {
        ScriptContext context = new ScriptContext(this);
        context.setOptimizationLevel(-1);
        context.setLanguageVersion(Context.VERSION_ES6);
        context.setInstructionObserverThreshold(10000);
        context.setClassShutter(fullClassName -> false);
        return context;
    }

    @Override
    protected boolean hasFeature(Context cx, int featureIndex) {
        if (featureIndex == Context.FEATURE_STRICT_MODE || featureIndex == Context.FEATURE_STRICT_VARS) {
            return true;
        }
        return super.hasFeature(cx, featureIndex);
    }

    @Override
    protected void observeInstructionCount(Context cx, int instructionCount) {
        ScriptContext context = (ScriptContext) cx;
        if (System.nanoTime() - context.startTimeNanos > MAX_NANOS) {
            throw new IllegalStateException("Formula evaluation took too long");
        }
    }

    @Override
    protected Object doTopCall(org.mozilla.javascript.Callable callable, Context cx, org.mozilla.javascript.Scriptable scope,
                               org.mozilla.javascript.Scriptable thisObj, Object[] args) {
        ((ScriptContext) cx).startTimeNanos = System.nanoTime();
        return super.doTopCall(callable, cx, scope, thisObj, args);
    }
}
