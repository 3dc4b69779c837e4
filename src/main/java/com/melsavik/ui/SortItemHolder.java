package com.melsavik.ui;

/**
 * Holds one binding; the reference is fixed at construction.
 */
public final class SortItemHolder {
    public final FormulaFxBinding value;

    public SortItemHolder(FormulaFxBinding value) {
        this.value = value;
    }
}
