/*
 * Set view over a TreeMapImpl whose behaviour depends on the type byte: 0 and 1 treat elements as
 * Map.Entry objects looked up on the KEY and VALUE side, 2 treats them as keys, and any other
 * value as values. Lookups, removals and iteration go to tree, while clear and size go to
 * backingMap; the second and third constructors point both at the same map.
 */
package com.melsavik.ui;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class TreeMapView2 extends AbstractSet{

    public final TreeMapImpl backingMap;
    public final KeyValueKind side;
    public byte type;
    public TreeMapImpl tree;

    /**
     * Sets only backingMap and side; type stays 0 and tree stays null.
     */
    public TreeMapView2(
            TreeMapImpl backedMap,
            KeyValueKind side) {
        this.backingMap = backedMap;
        this.side = side;
    }

    public TreeMapView2(
            TreeMapImpl map,
            KeyValueKind side,
            byte type) {
        this(map, side);
        this.type = type;
        this.tree = map;
    }

    /**
     * keys sets both fields: 1 gives side VALUE with type 1, and any other value gives side KEY
     * with that type, so 2 makes a key view.
     */
    public TreeMapView2(TreeMapImpl map, byte keys) {
        this(map, keys == 1 ? KeyValueKind.VALUE : KeyValueKind.KEY);
        this.type = keys;
        this.tree = map;
    }

    @Override
    public final void clear() {
        // Clears the whole backing map, not just the elements this view presents.
        this.backingMap.clear();
    }

    @Override
    public final boolean contains(Object element) {
        // Entry types answer true only for a Map.Entry whose key finds a node and whose value
        // equals that node's paired field (value for type 0, other for type 1); a non-entry gives
        // false. Types 2 and above run TreeMapImpl.checkType first, then report whether findNode
        // finds the element.
        byte opcode = type;
        boolean found = false;
        TreeMapImpl tree = this.tree;
        switch (opcode) {
            case 0:
                if (element instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) element;
                    Object value = entry.getValue();
                    TreeNode node = tree.findNode(entry.getKey(), KeyValueKind.KEY);
                    if (node != null && node.value.equals(value)) {
                        found = true;
                    }
                }
                return found;
            case 1:
                if (element instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) element;
                    Object value = entry.getValue();
                    TreeNode node = tree.findNode(entry.getKey(), KeyValueKind.VALUE);
                    if (node != null && node.other.equals(value)) {
                        found = true;
                    }
                }
                return found;
            case 2: {
                KeyValueKind kind = KeyValueKind.KEY;
                TreeMapImpl.checkType(element, kind);
                return tree.findNode(element, kind) != null ? true : found;
            }
            default: {
                KeyValueKind kind = KeyValueKind.VALUE;
                TreeMapImpl.checkType(element, kind);
                return tree.findNode(element, kind) != null ? true : found;
            }
        }
    }

    @Override
    public final Iterator iterator() {
        // Types 0 and 1 iterate entries with fixed sides and mode bytes; types 2 and above use
        // MapIterator on this view's side, with mode 1 for type 2 and 0 otherwise.
        byte opcode = type;
        KeyValueKind side = this.side;
        TreeMapImpl tree = this.tree;
        switch (opcode) {
            case 0:
                return new EntryIterator(tree, KeyValueKind.KEY, (byte)1);
            case 1:
                return new EntryIterator(tree, KeyValueKind.VALUE, (byte)0);
            case 2:
                return new MapIterator(tree, side, (byte)1);
        }
        return new MapIterator(tree, side, (byte)0);
    }

    @Override
    public final boolean remove(Object element) {
        // Entry types delete the node only when its paired field equals the entry's value. Type 2
        // deletes the node found by key and reports true when that node's value is non-null; other
        // types report whether tree.findByValue returns non-null.
        byte opcode = type;
        boolean removed = false;
        TreeMapImpl tree = this.tree;
        switch (opcode) {
            case 0:
                if (element instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) element;
                    Object value = entry.getValue();
                    TreeNode node = tree.findNode(entry.getKey(), KeyValueKind.KEY);
                    if (node != null && node.value.equals(value)) {
                        tree.deleteNode(node);
                        removed = true;
                    }
                }
                return removed;
            case 1:
                if (element instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) element;
                    Object value = entry.getValue();
                    TreeNode node = tree.findNode(entry.getKey(), KeyValueKind.VALUE);
                    if (node != null && node.other.equals(value)) {
                        tree.deleteNode(node);
                        removed = true;
                    }
                }
                return removed;
            case 2: {
                TreeNode node = tree.findNode(element, KeyValueKind.KEY);
                Comparable removedKey;
                if (node == null) {
                    removedKey = null;
                } else {
                    tree.deleteNode(node);
                    removedKey = node.value;
                }
                return removedKey != null ? true : removed;
            }
            default:
                return tree.findByValue(element) != null ? true : removed;
        }
    }

    @Override
    public final int size(){
        // Reads the map's size field directly, so it counts every mapping whatever the view type.
        return backingMap.size;
    }
}
