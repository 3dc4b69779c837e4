/*
 * Wraps one rubric entry as a list row that is either a standard or a skill item, each pairing a
 * column config with a rubric row, plus a display name and a description that doubles as the
 * entry's weight. sortItems splits items into those shown through a column and the rest, sorts
 * each group with firstComparator, joins them and renumbers index to match. setDescription stores
 * the text, marks the item edited, then pushes it as a weight to the column or the row.
 */
package com.melsavik.ui;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigSkill;
import com.melsavik.model.ColumnConfigStandard;
import com.melsavik.model.RubricRowSkill;
import com.melsavik.model.RubricRowStandard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class AssociatedColumnItem {
    /**
     * sortItems orders both of its groups with this one instance.
     */
    public static final ItemComparator2 firstComparator = new ItemComparator2((byte) 2);
    public static final ItemComparator2 secondComparator = new ItemComparator2((byte) 3);
    public boolean active;
    public boolean hidden;
    /**
     * Position of this item in the list most recently returned by sortItems.
     */
    public int index;
    public String description;
    public String name;
    /**
     * Set only by the standard constructor; it chooses whether setDescription writes to the
     * standard or the skill objects.
     */
    public boolean standard = false;
    /**
     * The row is shown read-only: CheckableItemAdapter disables its check box and text and drops
     * its click. Nothing in the tree sets it yet, so rows stay editable.
     */
    public boolean disabled;
    /**
     * True until the row is edited (checked, unchecked or its weight typed); the dialog's save
     * (BackgroundLoader 10) writes and recalculates only the edited rows.
     */
    public boolean unchanged = true;

    /**
     * Mode 1 sorts standard items, any other value skill items. Items that are visible and hold a
     * column come first; in mode 1 the others are kept only if they have a standard row. Example
     * in mode 1: A visible with column, B hidden with row, C hidden without row gives [A, B] with
     * indexes 0 and 1, and C is dropped.
     */
    public static ArrayList sortItems(int i, ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        if (i == 1) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                AssociatedColumnItem associatedColumnItem = (AssociatedColumnItem) it.next();
                if (associatedColumnItem.hidden || associatedColumnItem.standardColumn == null) {
                    if (associatedColumnItem.standardRow != null) {
                        arrayList4.add(associatedColumnItem);
                    }
                } else {
                    arrayList3.add(associatedColumnItem);
                }
            }
        } else {
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                AssociatedColumnItem associatedColumnItem2 = (AssociatedColumnItem) it2.next();
                if (associatedColumnItem2.hidden || associatedColumnItem2.skillColumn == null) {
                    arrayList4.add(associatedColumnItem2);
                } else {
                    arrayList3.add(associatedColumnItem2);
                }
            }
        }
        // Sorting each group on its own keeps every column-backed item ahead of the rest whatever
        // the comparator decides.
        Collections.sort(arrayList3, firstComparator);
        Collections.sort(arrayList4, firstComparator);
        arrayList2.addAll(arrayList3);
        arrayList2.addAll(arrayList4);
        Iterator it3 = arrayList2.iterator();
        while (it3.hasNext()) {
            AssociatedColumnItem associatedColumnItem3 = (AssociatedColumnItem) it3.next();
            // indexOf returns the first match, so an item listed twice gets the same index both
            // times.
            associatedColumnItem3.index = arrayList2.indexOf(associatedColumnItem3);
        }
        return arrayList2;
    }

    /**
     * The standard flag picks standard or skill objects; hidden writes to the row, visible to the
     * column. An item whose column is absent writes to the row, as if hidden.
     */
    public final void setDescription(String str) {
        this.description = str;
        // Cleared even when no column or row exists to receive the weight.
        this.unchanged = false;
        if (this.standard) {
            if (this.hidden || this.standardColumn == null) {
                if (this.standardRow != null) {
                    this.standardRow.setWeight(str);
                    return;
                }
                return;
            }
            this.standardColumn.setWeight(str);
            return;
        }
        if (this.hidden || this.skillColumn == null) {
            if (this.skillRow != null) {
                this.skillRow.setWeight(str);
            }
        } else {
            this.skillColumn.setWeight(str);
        }
    }

    public ColumnConfig column;
    public RubricRowSkill skillRow;
    public ColumnConfigStandard standardColumn;
    public RubricRowStandard standardRow;
    public ColumnConfigSkill skillColumn;

    public AssociatedColumnItem(boolean z, String str, String str2, ColumnConfigStandard columnConfigStandard, RubricRowStandard rubricRowStandard, ColumnConfig columnConfig) {
        this.standard = true;
        this.hidden = z;
        this.name = str;
        this.description = str2;
        this.standardColumn = columnConfigStandard;
        this.standardRow = rubricRowStandard;
        // Both full constructors mark the item active; the empty constructor leaves it false with
        // every reference null.
        this.active = true;
        this.column = columnConfig;
    }

    public AssociatedColumnItem(boolean z, String str, String str2, ColumnConfigSkill columnConfigSkill, RubricRowSkill rubricRowSkill, ColumnConfig columnConfig) {
        this.hidden = z;
        this.name = str;
        this.description = str2;
        this.skillColumn = columnConfigSkill;
        this.skillRow = rubricRowSkill;
        this.active = true;
        this.column = columnConfig;
    }

    public AssociatedColumnItem() {
    }
}
