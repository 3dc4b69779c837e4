/*
 * Supplies a fixed value: transform ignores its binding and, because the switch has only a default
 * branch, returns the stored value for every kind.
 */
package com.melsavik.ui;

public final class ConstantProvider implements ValueTransformer {
    public final byte kind;
    public final Object value;

    public ConstantProvider(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object transform(FormulaFxBinding binding) {
        switch (this.kind) {
            default:
                return this.value;
        }
    }
}
