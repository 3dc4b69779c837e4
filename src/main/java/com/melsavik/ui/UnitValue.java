/*
 * Singleton value whose string form is kotlin.Unit.
 */
package com.melsavik.ui;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    /**
     * @return {@code "kotlin.Unit"}
     */
    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
