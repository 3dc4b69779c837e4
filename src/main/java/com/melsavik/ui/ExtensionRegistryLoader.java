/*
 * Runs once when the class loads: if a registry class is available, it calls that class's static
 * no-argument getEmptyRegistry method by reflection.
 */
package com.melsavik.ui;

import java.lang.reflect.Method;

public final class ExtensionRegistryLoader {
    // Fetches the empty registry reflectively when the registry class is present
    static {
        int i = RegistryLite.state;
        Class<?> cls = RegistryClassHolder.registryClass;
        RegistryLite registry = null;
        // A null class skips the lookup entirely.
        if (cls != null) {
            try {
                Method declaredMethod = cls.getDeclaredMethod("getEmptyRegistry", new Class[0]);
                // The null target works because the method is static; any reflection failure is
                // caught and leaves registry null.
                registry = (RegistryLite) declaredMethod.invoke(null, new Object[0]);
            } catch (Exception unused) {
            }
        }
        int i2 = RegistryLite.state;
    }
}
