/*
 * Resolves ConsoleLogger's Class object once, when this class initializes, and keeps it together
 * with its name.
 */
package com.melsavik.ui;

public abstract class ClassLookup {
    public static final Class<?> type;
    public static final String name;

    static {
        // The qualified read sees the field's default null here, so clazz is set to
        // ConsoleLogger.class below and the catch never runs.
        Class<?> clazz = ClassLookup.type;
        if (clazz == null) {
            try {
                // Never true; declares the exception handled below.
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                clazz = ConsoleLogger.class;
            } catch (ClassNotFoundException e) {
                throw Check.throwNoClassDef(e.getMessage());
            }
        }
        type = clazz;
        name = clazz.getName();
    }
}
