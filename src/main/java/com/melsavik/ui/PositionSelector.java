/*
 * Selector that prints as a positional pseudo-class of the form :eq(n), :gt(n) or :lt(n), chosen
 * by kind.
 */
package com.melsavik.ui;

public final class PositionSelector extends SelectorEvaluator {
    public final byte kind;
    public final int index;

    public PositionSelector(int i, byte b) {
        this.kind = b;
        this.index = i;
    }

    @Override
    public final String toString() {
        byte b = this.kind;
        int i = this.index;
        // Kind 0 gives eq, 1 gives gt, and any other value gives lt; index 3 with kind 1 prints
        // :gt(3).
        switch (b) {
            case 0:
                return String.format(":eq(%d)", new Object[]{Integer.valueOf(i)});
            case 1:
                return String.format(":gt(%d)", new Object[]{Integer.valueOf(i)});
            default:
                return String.format(":lt(%d)", new Object[]{Integer.valueOf(i)});
        }
    }
}
