/*
 * Reads the platform API level once through reflection; sdkInt is null if the Build class can't be
 * reached or the value isn't a positive Integer.
 */
package com.melsavik.ui;

public abstract class SdkVersion {

    public static final Integer sdkInt;

    static {
        Integer value = null;
        try {
            Class<?> buildClass = Class.forName("android.os.Build$VERSION");
            Object obj = buildClass.getField("SDK_INT").get(null);
            if (obj instanceof Integer) {
                value = (Integer) obj;
            }
        } catch (Throwable e) {
            // ignore
        }
        sdkInt = value != null && value > 0
                ? value
                : null;
    }
}
