/*
 * Builds a lookup table from Lifecycle.Event ordinals to small case numbers: ON_START maps to 1,
 * ON_STOP to 2 and ON_DESTROY to 3. Every other event stays 0.
 */
package com.melsavik.ui;
import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventSwitchMap {
  // Case labels indexed by Lifecycle.Event ordinal.
  public static final int[] EVENT_CASES;

  static {
    int[] cases = new int[Lifecycle.Event.values().length];
    // Each assignment has its own guard, so if an enum constant is missing at run time, only that
    // slot stays 0 and class setup does not fail.
    try {
      cases[Lifecycle.Event.ON_START.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      cases[Lifecycle.Event.ON_STOP.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      cases[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    EVENT_CASES = cases;
  }
}
