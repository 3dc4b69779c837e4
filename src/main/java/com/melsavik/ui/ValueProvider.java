/*
 * Exposes one value as a decimal, flag or option, or resolves it.
 */
package com.melsavik.ui;

public interface ValueProvider {
    Double getDecimal();

    Boolean getFlag();

    OptionValue getOption();

    Object resolve(ContinuationCallback continuation);
}
