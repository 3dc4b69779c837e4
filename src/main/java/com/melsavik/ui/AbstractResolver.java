/*
 * Abstract RequestTarget subtype whose subclasses test a ClientConnection and resolve it into
 * DependencyKey arrays.
 */
package com.melsavik.ui;

public abstract class AbstractResolver extends RequestTarget {
    public AbstractResolver(int type) {
        super(type);
    }

    public abstract DependencyKey[] resolve(ClientConnection docArray);

    public abstract boolean matches(ClientConnection docArray);
}
