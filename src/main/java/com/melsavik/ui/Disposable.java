/*
 * Declares one no-argument dispose method for implementers.
 */
package com.melsavik.ui;

public interface Disposable {
    void dispose();
}
