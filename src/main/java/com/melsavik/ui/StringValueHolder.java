/*
 * Fills in the string-specific parts of a CachedValueBase. Raw and string forms pass through
 * unchanged as String, the cached value is kept in a volatile field, and a fixed default is
 * returned on request.
 */
package com.melsavik.ui;

public final class StringValueHolder extends CachedValueBase
{
    /**
     * Volatile, so a value set on one thread is seen by reads on other threads.
     */
    public volatile String cachedValue;
    public final String defaultValue;

    public StringValueHolder(final String s, final StringConverter stringConverter, final String defaultValue) {
        super(s, stringConverter);
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object fromRaw(final Object o) {
        return (String)o;
    }
    
    @Override
    public final Object fromString(final String s) {
        return s;
    }
    
    @Override
    public final Object getCachedValue() {
        return this.cachedValue;
    }
    
    @Override
    public final Object getDefaultValue() {
        return this.defaultValue;
    }
    
    @Override
    public final void setCachedValue(final Object cachedValue) {
        this.cachedValue = (String)cachedValue;
    }
}
