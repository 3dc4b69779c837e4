package com.melsavik.ui;

public abstract class StackGetterProvider {
  /**
   * Entries are tried in order and the first that loads and instantiates wins, so preferred
   * getters go first.
   */
  public static final String[] STACK_GETTER_CLASS_NAMES = {
      "com.google.common.flogger.util.StackWalkerStackGetter",
      "com.google.common.flogger.util.JavaLangAccessStackGetter"
  };

  /**
   * Appropriate stack getter selected on class initialization.
   */
  public static final StackTraceGetter stackGetter = chooseStackGetter();

  /**
   * Cycles through STACK_GETTER_CLASS_NAMES and returns an instance of the
   * first class that can be loaded and instantiated.
   *
   * If no implementation can be found, returns the default implementation.
   */

  private static StackTraceGetter chooseStackGetter() {
    StackTraceGetter stackGetter;
    for (String className : STACK_GETTER_CLASS_NAMES) {
      try {
        stackGetter =
            Class.forName(className)
                .asSubclass(StackTraceGetter.class)
                .getDeclaredConstructor()
                .newInstance();
      } catch (Throwable ignore) {
        // Throwable is caught because loading can fail with errors such as linkage failures, not
        // only with exceptions.
        stackGetter = null;
      }
      if (stackGetter != null) {
        return stackGetter;
      }
    }
    // Fallback used when no listed class is usable, so the result is never null.
    return new StackTraceGetter();
  }
}
