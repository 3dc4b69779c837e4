/*
 * Mutable holder for one optional Long, String and Boolean, each null until set.
 */
package com.melsavik.ui;

public final class TriValueHolder {
    public Long longValue;
    public String stringValue;
    public Boolean booleanValue;
}
