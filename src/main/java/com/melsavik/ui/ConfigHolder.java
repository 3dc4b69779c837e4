/*
 * Holds one FormulaFxBinding reference, fixed once at construction.
 */
package com.melsavik.ui;

public final class ConfigHolder {
    public final FormulaFxBinding config;

    public ConfigHolder(FormulaFxBinding config) {
        super();
        this.config = config;
    }

}
