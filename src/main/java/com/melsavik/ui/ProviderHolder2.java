/*
 * Wraps one ErrorTask in a final field that is fixed at construction.
 */
package com.melsavik.ui;

public final class ProviderHolder2 {
    public final ErrorTask provider;

    public ProviderHolder2(ErrorTask provider) {
        this.provider = provider;
    }
}
