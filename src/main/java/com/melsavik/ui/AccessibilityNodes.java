/*
 * Static helpers that forward to getters of an Android AccessibilityNodeInfo and clear the short
 * critical text of a Notification.Builder. None of them checks for null, so a null argument ends
 * in a NullPointerException.
 */
package com.melsavik.ui;

import android.app.Notification;

public abstract class AccessibilityNodes
{


  public static int getChecked(android.view.accessibility.AccessibilityNodeInfo value) {
    return value.getChecked();
  }

  public static int getExpandedState(android.view.accessibility.AccessibilityNodeInfo value) {
    return value.getExpandedState();
  }

  public static boolean isFieldRequired(android.view.accessibility.AccessibilityNodeInfo value) {
    return value.isFieldRequired();
  }

  public static CharSequence getSupplementalDescription(android.view.accessibility.AccessibilityNodeInfo value) {
    return value.getSupplementalDescription();
  }

  public static void clearShortCriticalText(final Notification.Builder builder) {
    // Passing null clears any short critical text set earlier on this builder.
    builder.setShortCriticalText(null);
  }
}
