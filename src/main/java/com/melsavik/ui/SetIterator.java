/*
 * Iterator over one of two AbstractSet views, chosen by kind. Kind 0 walks a window of a
 * ValueRangeSet's table values, from start() up to but not including end(). Any other kind walks a
 * SchemaIndex reached through an EntrySetView and turns each stored index into a property. index
 * counts the elements already returned and is the only state that hasNext and next share; removal
 * is never supported.
 */
package com.melsavik.ui;

import java.util.AbstractSet;
import java.util.Iterator;

public final class SetIterator implements Iterator {
    public final byte kind;
    public final AbstractSet set;
    public int index;

    public SetIterator(AbstractSet abstractSet, byte b) {
        this.kind = b;
        this.set = abstractSet;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        byte b = this.kind;
        boolean z = false;
        AbstractSet abstractSet = this.set;
        switch (b) {
            case 0:
                int i = this.index;
                ValueRangeSet valueRangeSet = (ValueRangeSet) abstractSet;
                // The bounds are read on every call; a window with start 4 and end 7 yields
                // values[4], values[5] and values[6], after which hasNext returns false.
                if (i < valueRangeSet.end() - valueRangeSet.start()) {
                    z = true;
                }
                return z;
            default:
                SchemaIndex schemaIndex = (SchemaIndex) ((EntrySetView) abstractSet).source;
                if (this.index < schemaIndex.count) {
                    z = true;
                }
                return z;
        }
    }

    @Override
    public final Object next() {
        byte b = this.kind;
        AbstractSet abstractSet = this.set;
        switch (b) {
            case 0:
                int i = this.index;
                ValueRangeSet valueRangeSet = (ValueRangeSet) abstractSet;
                // Once the iterator is spent, index maps to -1, which routes to throwNoSuchElement
                // instead of reading past the window.
                i = i < valueRangeSet.end() - valueRangeSet.start() ? this.index : -1;
                if (i >= 0) {
                    ValueTable table = valueRangeSet.table;
                    Object obj = table.values[valueRangeSet.start() + i];
                    this.index = i + 1;
                    return obj;
                }
                ThrowingHelper.throwNoSuchElement();
                return null;
            default:
                SchemaIndex schemaIndex = (SchemaIndex) ((EntrySetView) abstractSet).source;
                int i2 = this.index;
                this.index = i2 + 1;
                int i3 = i2;
                // Only the low five bits of each stored index are used, giving a range of 0 to 31;
                // a stored 37 asks for property 5.
                return schemaIndex.getProperty(schemaIndex.indices[i3] & 31);
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
