/*
 * Models a comment node whose write emits its data between comment delimiters; clone and copy both
 * return the base class copy cast to CommentNode.
 */
package com.melsavik.ui;

public final class CommentNode extends DataNodeBase {

    @Override
    public final void write(ColorUtils accumulator, DocumentSettings out) {
        accumulator.append("<!--").append(getData()).append("-->");
    }

    @Override
    public final Object clone() {
        return (CommentNode) super.copy();
    }

    @Override
    public final ChildJob copy() {
        return (CommentNode) super.copy();
    }

    public CommentNode(String comment) {
        super(comment);
    }
}
