/*
 * Abstract Marker9 entry that passes null for both AbstractEntry arguments.
 */
package com.melsavik.ui;

public abstract class BaseMarker extends AbstractEntry implements Marker9 {

    protected BaseMarker() {
        super(null, null);
    }
}
