/*
 * Looks up Throwable's public addSuppressed method that takes one Throwable, once at class
 * initialization, and keeps it in addSuppressedMethod for reflective calls.
 */
package com.melsavik.ui;

import java.lang.reflect.Method;

public abstract class ThrowableSupport {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Method method;
        methods.getClass();
        int length = methods.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                // Reached only when no method matched, so addSuppressedMethod may be null and
                // callers must check it before invoking.
                method = null;
                break;
            }
            method = methods[i];
            if (CollectionUtils.areEqual(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                parameterTypes.getClass();
                // Overloads that do not take exactly one parameter compare null against
                // Throwable.class and are skipped.
                if (CollectionUtils.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
                    break;
                }
            }
            i++;
        }
        addSuppressedMethod = method;
        int length2 = methods.length;
        int i2 = 0;
        while (i2 < length2 && !CollectionUtils.areEqual(methods[i2].getName(), "getSuppressed")) {
            i2++;
        }
    }
}
