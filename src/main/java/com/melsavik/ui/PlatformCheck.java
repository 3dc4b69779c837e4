/*
 * Detects the runtime once at class load: it counts as a real Android runtime only when
 * libcore.io.Memory loads and the Robolectric class does not.
 */
package com.melsavik.ui;

public abstract class PlatformCheck {
  public static final Class<?> memoryClass;

  public static final boolean isRobolectric;

  static {
    Class<?> clazz;
    // Throwable is caught, so any loading failure, not only ClassNotFoundException, counts as the
    // class being absent.
    try {
      clazz = Class.forName("libcore.io.Memory");
    } catch (Throwable e) {
      clazz = null;
    }
    memoryClass = clazz;

    try {
      clazz = Class.forName("org.robolectric.Robolectric");
    } catch (Throwable e) {
      clazz = null;
    }
    isRobolectric = clazz != null;
  }

  public static boolean isAndroidRuntime() {
    return memoryClass != null && !isRobolectric;
  }
}
