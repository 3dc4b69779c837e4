/*
 * Iterates linked entries from next up to end, walking next links when type is 0 and prev links
 * otherwise. dispatch keeps both cursors valid when it is handed an entry they point at.
 */
package com.melsavik.ui;

import java.util.Iterator;

public final class LinkedNodeIterator extends AbstractDispatcher implements Iterator {
    // 0 = ascending, otherwise descending
    public final byte type;
    public LinkedMapEntry end;
    public LinkedMapEntry next;

    public LinkedNodeIterator(LinkedMapEntry entry, LinkedMapEntry entry2, byte type) {
        this.type = type;
        this.end = entry2;
        this.next = entry;
    }

    @Override
    public final void dispatch(LinkedMapEntry entry) {
        LinkedMapEntry entry2 = this.end;
        // If the entry is the only one left in range, both cursors clear and iteration ends.
        if (entry2 == entry && entry == this.next) {
            this.next = null;
            this.end = null;
            entry2 = null;
        }
        // The end cursor steps back toward the start, so it moves opposite to the direction of
        // travel.
        if (entry2 == entry) {
            switch (this.type) {
                case 0:
                    entry2 = entry2.prev;
                    break;
                default:
                    entry2 = entry2.next;
                    break;
            }
            this.end = entry2;
        }
        if (this.next == entry) {
            // next advances unless it was the end or the range became empty, in which case it
            // becomes null.
            this.next = this.next != entry2 && entry2 != null ? nextNode(this.next) : null;
        }
    }

    public final LinkedMapEntry nextNode(LinkedMapEntry entry) {
        switch (this.type) {
            case 0:
                return entry.next;
            default:
                return entry.prev;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override // java.util.Iterator
    public final Object next() {
        LinkedMapEntry entry = this.next;
        LinkedMapEntry entry2 = this.end;
        // The entry that equals end is returned last, because next becomes null after it.
        this.next = entry != entry2 ? entry2 != null ? nextNode(entry) : null : null;
        return entry;
    }
}
