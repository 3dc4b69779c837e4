/*
 * Lazily picks one process-wide holder using double-checked locking on the class. It asks
 * RegistryFactory's class for a static getEmptyRegistry result by reflection and falls back to
 * emptyInstance.
 */
package com.melsavik.ui;

public final class RegistryHolder {
    public static final RegistryHolder emptyInstance = new RegistryHolder();
    public static volatile RegistryHolder defaultInstance;

    public static RegistryHolder getInstance() {
        // Reading the field makes sure SchemaRegistry is initialized first.
        SchemaRegistry registry = SchemaRegistry.instance;
        // The unlocked check skips the lock once the value is set. volatile makes the value
        // visible to other threads, and the second check inside the lock stops two threads from
        // both building it.
        if (defaultInstance == null) {
            synchronized (RegistryHolder.class) {
                if (defaultInstance == null) {
                    RegistryHolder instance = null;
                    Class registryClass = RegistryFactory.registryClass;
                    if (registryClass != null) {
                        try {
                            // invoke(null) calls the method as a static method; a failed lookup,
                            // call or cast lands in the catch.
                            instance = (RegistryHolder) registryClass.getDeclaredMethod("getEmptyRegistry").invoke(null);
                        } catch (Exception e) {
                            // Falls back to the empty instance below.
                        }
                    }
                    defaultInstance = instance == null ? emptyInstance : instance;
                }
            }
        }
        return defaultInstance;
    }
}
