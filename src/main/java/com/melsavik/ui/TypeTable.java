package com.melsavik.ui;

import org.mozilla.javascript.ObjToIntMap;
import org.mozilla.javascript.UintMap;

/**
 * The class entries of a class file's constant pool, as the stack-map type codes in CollectionUtils
 * (getTypeSlotSize, getObjectTypeName, getVerificationTypeName) use them: addType gives a type name
 * its pool index, the same index each time, and types maps the index back to the name.
 */
public final class TypeTable {
    public final UintMap types = new UintMap();
    private final ObjToIntMap indexes = new ObjToIntMap();
    // Index 0 is not a valid constant pool entry.
    private int nextIndex = 1;

    public int addType(String name) {
        int index = indexes.get(name, -1);
        if (index == -1) {
            index = nextIndex++;
            indexes.put(name, index);
            types.put(index, name);
        }
        return index;
    }
}
