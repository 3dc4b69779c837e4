package com.melsavik.ui;

public abstract class LifecycleEventSwitchMap {
  // Case labels indexed by LifecycleEvent ordinal.
  public static final int[] EVENT_CASES;

  static {
    int[] cases = new int[LifecycleEvent.values().length];
    try {
      cases[LifecycleEvent.ON_START.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      cases[LifecycleEvent.ON_STOP.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      cases[LifecycleEvent.ON_DESTROY.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    EVENT_CASES = cases;
  }
}
