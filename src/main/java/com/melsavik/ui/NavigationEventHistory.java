/*
 * An immutable pair of a history list and the index of its current entry, with equality by value.
 * The constructor allows -1 only for an empty list and otherwise requires 0 ≤ currentIndex ≤
 * size-1. Any other combination throws IllegalArgumentException with a message that gives the
 * index and the range from 0 to size-1.
 */
package com.melsavik.ui;

import java.util.Collection;
import java.util.List;

public final class NavigationEventHistory {
    public final int currentIndex;
    public final List mergedHistory;

    /**
     * The default is an empty history with no current entry.
     */
    public NavigationEventHistory() {
        this(EmptyListHolder.INSTANCE, -1);
    }

    public NavigationEventHistory(List mergedHistory, int currentIndex) {
        this.mergedHistory = mergedHistory;
        this.currentIndex = currentIndex;
        // With 3 entries, 0, 1 and 2 are accepted and -1 or 3 throw. An empty list accepts only
        // -1.
        if (!mergedHistory.isEmpty() ||
                currentIndex != -1) {
            Collection c = (Collection)mergedHistory;
            if (!c.isEmpty()) {
                int lastIndex = c.size() - 1;
                // A valid index returns early, and every other case falls through to the throw.
                if (currentIndex >= 0 && currentIndex <= lastIndex) return;
            }
            StringBuilder sb = new StringBuilder("Invalid 'NavigationEventHistory' state: ");
            sb.append(" 'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty). Received: currentIndex = '");
            sb.append(currentIndex);
            sb.append("', bounds = '");
            int lastIndex2 = c.size() - 1;
            sb.append(new IntRangeValue(0, lastIndex2, 1));
            sb.append("'.");
            throw new IllegalArgumentException(sb.toString().toString());
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NavigationEventHistory.class != obj.getClass()) {
            return false;
        }

        NavigationEventHistory navigationEventHistory = (NavigationEventHistory) obj;

        if (currentIndex != navigationEventHistory.currentIndex) {
            return false;
        }

        if (!CollectionUtils.areEqual(mergedHistory, navigationEventHistory.mergedHistory)) {
            return false;
        }

        return true;
    }

    public final int hashCode() {
        // Uses the same two fields that equals compares, so equal histories have equal hashes.
        int hashCode2 = (this.currentIndex * 31) + this.mergedHistory.hashCode();
        return hashCode2;
    }

    public final String toString() {
        return "NavigationEventHistory(currentIndex=" + this.currentIndex + ", mergedHistory=" + this.mergedHistory + ")";
    }
}
