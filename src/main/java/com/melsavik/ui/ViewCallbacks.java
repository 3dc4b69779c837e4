/*
 * Contract of three no-argument void callbacks that implementers supply.
 */
package com.melsavik.ui;

public interface ViewCallbacks {
    void reset();

    void start();

    void stop();
}
