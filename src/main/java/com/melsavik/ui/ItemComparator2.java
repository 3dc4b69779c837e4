package com.melsavik.ui;

import java.util.Comparator;

/**
 * Comparator chosen by kind. Kind 2 orders the associated-column items of the skill/standard
 * columns dialog by name (AssociatedColumnItem.firstComparator, the order they are listed in);
 * kind 3 by name and then description (secondComparator: the dialog sorts the shown and the
 * selected items with it before comparing them pairwise); kind 4 the Dropbox backups
 * (ParsedEntry.helper) by their date, the name "yyyy-MM-dd HH:mm:ss", oldest first as the folder
 * lists them, so a row's entry index stays its position. Other kinds are only held (ValueHolder3,
 * TypedValue2, the solver's variable order) and have no ordering of their own here: comparing with
 * them fails loudly.
 */
public final class ItemComparator2 implements Comparator<Object> {
    public final byte kind;

    public ItemComparator2(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 2:
                return compareText(((AssociatedColumnItem) first).name, ((AssociatedColumnItem) second).name);
            case 3: {
                AssociatedColumnItem a = (AssociatedColumnItem) first;
                AssociatedColumnItem b = (AssociatedColumnItem) second;
                int byName = compareText(a.name, b.name);
                return byName != 0 ? byName : compareText(a.description, b.description);
            }
            case 4:
                return compareText(((ParsedEntry) first).name, ((ParsedEntry) second).name);
            default:
                throw new IllegalStateException("ItemComparator2 kind " + kind + " has no ordering");
        }
    }

    /** Case-insensitive, a missing text first. */
    private static int compareText(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
