/*
 * Holds one TargetItem in a final field that the constructor sets once.
 */
package com.melsavik.ui;

public final class TargetHolder {
    public final TargetItem target;

    public TargetHolder(TargetItem target) {
        this.target = target;
    }
}
