package com.melsavik.ui;

import com.melsavik.model.Event;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeValue;

import java.util.Comparator;

/**
 * One class for several list filters and one order; the kind picked in the constructor decides:
 * 20 folder rows of the groups list that are not archived (TreeNode of a GroupSummary), 21 lesson
 * events that have plannings (a holiday over them deletes those too), 23 mark types by position
 * then guid (compare), 24 mark type values with an icon (the default icon picker's list).
 * Kinds 3-19 (SyncProcessor's first-sync role inference: each matches one label of a default
 * qualitative scale) and 25/26 (StudentPictureSync's split of the server pictures into the zip
 * download and single downloads) test texts or rules the tree does not hold: they throw
 * IllegalStateException naming the kind.
 */
public final class FolderFilterComparator implements com.google.common.base.Predicate, Comparator {

    public final Object owner;
    public final byte kind;

    public FolderFilterComparator(byte kind) {
        this(null, kind);
    }

    public FolderFilterComparator(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (kind) {
            case 20: {
                Object payload = ((TreeNode) obj).payload;
                return !(payload instanceof GroupSummary) || !Boolean.TRUE.equals(((GroupSummary) payload).sharedFlag);
            }
            case 21:
                return !((Event) obj).getLinkedPlannings().isEmpty();
            case 24: {
                String icon = ((MarkTypeValue) obj).getIcon();
                return icon != null && !icon.isEmpty();
            }
            default:
                throw new IllegalStateException("FolderFilterComparator kind " + kind + " has no known rule");
        }
    }

    @Override
    public final int compare(Object first, Object second) {
        if (kind == 23) {
            return MarkType.MarkTypeComparator.compare((MarkType) first, (MarkType) second);
        }
        throw new IllegalStateException("FolderFilterComparator kind " + kind + " is not an order");
    }
}
