/*
 * Callback with a single method, run on dismissal.
 */
package com.melsavik.ui;

public interface DismissListener {
   void onDismiss();
}
