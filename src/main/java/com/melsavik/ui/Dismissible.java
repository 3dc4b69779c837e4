/*
 * Declares two boolean queries: whether something can be dismissed and whether it already is.
 */
package com.melsavik.ui;

public interface Dismissible {
    boolean canDismiss();

    boolean isDismissed();
}
