/*
 * Single-method callback that receives a boolean each time the value changes.
 */
package com.melsavik.ui;

public interface ValueListener {
    void onValueChanged(boolean value);
}
