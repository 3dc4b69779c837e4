/*
 * Mutable bag of three boolean flags and a count with no behaviour; callers read and write the
 * fields directly.
 */
package com.melsavik.ui;

public final class FlagState {

    public boolean visible;
    public boolean enabled;
    public boolean pinned;
    public int count;


}
