/*
 * Abstract base with no members beyond a no-argument constructor calling super.
 */
package com.melsavik.ui;

public abstract class AbstractSink {
    public AbstractSink(){
        super ();
    }
}
