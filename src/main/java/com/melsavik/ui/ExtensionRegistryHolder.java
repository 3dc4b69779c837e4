/*
 * Looks up the ExtensionRegistry class once, at class load. extensionRegistryClass is null when
 * that class is absent, so readers must null-check it.
 */
package com.melsavik.ui;

public abstract class ExtensionRegistryHolder {
    public static final Class extensionRegistryClass;

    static {
        Class<?> cls;
        try {
            cls = Class.forName("androidx.datastore.preferences.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException unused) {
            cls = null;
        }
        extensionRegistryClass = cls;
    }
}
