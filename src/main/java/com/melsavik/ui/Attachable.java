/*
 * Declares a single callback, attach, that takes another Attachable.
 */
package com.melsavik.ui;

public interface Attachable {
    void attach(Attachable accounting);
}
