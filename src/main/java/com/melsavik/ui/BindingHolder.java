package com.melsavik.ui;

/**
 * The views of a small inflated layout, kept for the code that fills them. Kind 4 is the app's
 * alert (alert_dialog): holder is the message text, primary the title, secondary the divider under
 * the title and tertiary the root layout.
 */
public final class BindingHolder {
    public final byte kind;
    public final Object holder;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public BindingHolder(byte kind, Object holder, Object secondary, Object tertiary, Object primary) {
        this.kind = kind;
        this.holder = holder;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
