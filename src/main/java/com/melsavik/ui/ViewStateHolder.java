/*
 * Binds a GraphStateHolder to the given Graph and adds no behaviour of its own.
 */
package com.melsavik.ui;

public final class ViewStateHolder extends GraphStateHolder {
    public ViewStateHolder(final Graph graph) {
        super(graph);
    }
}
