/*
 * Supplies one ProvidedConfig, kept in a Lazy built from it; get returns the Lazy's instance cast
 * back to ProvidedConfig.
 */
package com.melsavik.ui;

public final class LazyProvider implements Supplier {

    public final Lazy provider;
    public static final LazyProvider instance = new LazyProvider();

    public LazyProvider() {
        ProvidedConfig config = new ProvidedConfig();
        this.provider = new Lazy(config);
    }

    @Override
    public final Object get() {
        return (ProvidedConfig) provider.instance;
    }
}
