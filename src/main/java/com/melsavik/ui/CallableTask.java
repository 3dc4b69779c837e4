/*
 * Callback contract that adds a getValue accessor to BaseCallbacks.
 */
package com.melsavik.ui;

public interface CallableTask extends BaseCallbacks {
   Object getValue();
}
