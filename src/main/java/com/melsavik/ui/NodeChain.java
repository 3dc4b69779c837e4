/*
 * Wraps one selector in a chain whose depth is 2 plus the selector's limit, so a limit of 3 gives
 * 5; its text joins the items with " > ".
 */
package com.melsavik.ui;

import java.util.ArrayList;

public final class NodeChain extends WrappedFlag {
    public int depth;
    public final ArrayList items;

    public NodeChain(SelectorEvaluator selector) {
        super(selector);
        this.items = new ArrayList();
        this.depth = 2;
        this.items.add(selector);
        this.depth = selector.getLimit() + this.depth;
    }

    @Override
    public final int getDepth() {
        return this.depth;
    }

    @Override
    public final String toString() {
        return TextJoiner.join(" > ", this.items);
    }
}
