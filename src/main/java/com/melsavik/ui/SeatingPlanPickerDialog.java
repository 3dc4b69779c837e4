package com.melsavik.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker dialog listing FormulaItem rows (binding.list, a ListView). While its selection is
 * pending or active, DeferredActionRunnable 25 (posted through SeatingPlanPickerHolder) clicks the
 * last entry of the list, so the item just added is picked; formulaItems holds the rows in the
 * order of items.entries. No screen builds one yet.
 */
public class SeatingPlanPickerDialog extends BaseDialogFragment {

    /** The state of the pick in progress. */
    public final Selection selection = new Selection();

    /** The entries shown in the list. */
    public final Items items = new Items();

    /** binding.list is the ListView of the entries. */
    public ListBinding binding;

    /** The FormulaItem of each entry, in list order (the row id is FormulaItem.id). */
    public final List formulaItems = new ArrayList();

    /** A pick waiting for its entry (pending) or being made (active). */
    public static final class Selection {
        public boolean pending;
        public boolean active;

        public final boolean isPending() {
            return pending;
        }

        public final boolean isActive() {
            return active;
        }
    }

    /** The list's entries. */
    public static final class Items {
        public final List entries = new ArrayList();
    }
}
