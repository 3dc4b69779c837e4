/*
 * Empty abstract base class with only a no-argument constructor.
 */
package com.melsavik.ui;

public  abstract  class AbstractRecord {
    public AbstractRecord() {
        super();
    }
}
