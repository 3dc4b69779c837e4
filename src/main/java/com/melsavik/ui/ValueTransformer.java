/*
 * Single-method contract that turns a FormulaFxBinding into an Object result.
 */
package com.melsavik.ui;

public interface ValueTransformer {
   Object transform(FormulaFxBinding binding);
}
