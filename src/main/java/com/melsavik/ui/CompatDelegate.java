/*
 * Passes the given binding to the BaseWrapper constructor and adds nothing else.
 */
package com.melsavik.ui;

public final class CompatDelegate extends BaseWrapper {
    public CompatDelegate(final GeneratedMessageBase2 viewBinding) {
        super(viewBinding);
    }
}
