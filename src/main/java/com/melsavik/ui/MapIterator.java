/*
 * Walks a tree map's nodes through the base class, with kind choosing what is exposed. With kind
 * 0, next returns keys and getValue returns values; with any other kind, next returns values and
 * getValue returns keys.
 */
package com.melsavik.ui;

import java.util.Iterator;

public final class MapIterator extends MapIteratorBase implements Iterator {
    public final byte kind;

    public MapIterator(TreeMapImpl treeMapImpl, KeyValueKind keyValueKind, byte kind) {
        super(treeMapImpl, keyValueKind);
        this.kind = kind;
    }

    /**
     * Reads lastReturned, so it is only valid after next. When that is null the message goes to
     * ExceptionThrower, and null is returned only if that call returns.
     */
    public final Object getValue() {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                TreeNode treeNode = this.lastReturned;
                if (treeNode != null) {
                    return treeNode.value;
                } else {
                    ExceptionThrower.throwIllegalStateMessage("Iterator getValue() can only be called after next() and before remove()");
                    return null;
                }
            default:
                TreeNode treeNode2 = this.lastReturned;
                if (treeNode2 != null) {
                    return treeNode2.key;
                } else {
                    ExceptionThrower.throwIllegalStateMessage("Iterator getValue() can only be called after next() and before remove()");
                    return null;
                }
        }
    }

    @Override
    public final Object next() {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                return this.nextNode().key;
            default:
                return this.nextNode().value;

        }
    }
}
