/*
 * Decides whether one object passes a filter; the byte passed to the constructor picks which test
 * apply runs. Each test reads a flag or state from a particular type: map entries, groups, users,
 * tabs, and several item classes. Some tests return false for a null object or null flag, while
 * others unbox the flag directly. They therefore need a non-null object with a non-null flag.
 */
package com.melsavik.ui;

import com.melsavik.dto.UserBasic;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;

import java.util.Map;

public final class FilterPredicate2 implements com.google.common.base.Predicate {

    /**
     * Chooses the branch in apply; any value outside 0 to 24 runs the default branch, which tests
     * the same thing as case 3.
     */
    public final byte type;

    public FilterPredicate2(byte b) {
        this.type = b;
    }

    @Override
    public final boolean apply(Object obj) {
        boolean z = false;
        switch (this.type) {
            case 0:
                // Passes a Map.Entry whose Boolean value is true.
                return ((Boolean) ((Map.Entry) obj).getValue()).booleanValue();
            case 1:
                Group group = (Group) obj;
                // A null group fails; otherwise the group passes when it is not archived.
                if (group != null && !group.isArchived().booleanValue()) {
                    z = true;
                }
                return z;
            case 2:
                return ((UserBasic) obj).isOwner();
            case 3:
                Boolean bool = ((TabItem) obj).selected;
                // Passes only when selected is non-null and true.
                if (bool != null && bool.booleanValue()) {
                    z = true;
                }
                return z;
            case 4:
                CheckableItem checkableItem = (CheckableItem) obj;
                if (checkableItem != null && checkableItem.checked.booleanValue()) {
                    z = true;
                }
                return z;
            case 5:
                return ((CheckableItem) obj).checked;
            case 6:
                Tab tab = (Tab) obj;
                // z becomes true when assistance is enabled or the type is 2, 3 or 4, and the
                // result is its negation. For example, type 1 with assistance off passes, and type
                // 3 with assistance off fails. A null type with assistance off also passes.
                if (tab.isAssistanceEnabled().booleanValue() || (tab.getType() != null && (tab.getType() == null || (tab.getType().intValue() == 2 || tab.getType().intValue() == 4 || tab.getType().intValue() == 3)))) {
                    z = true;
                }
                return !z;
            case 7:
                return ((Tab) obj).isAssistanceEnabled();
            case 8:
                return !((Tab) obj).isAssistanceEnabled();
            case 9:
                return ((AssociatedColumnItem) obj).active;
            case 10:
                return ((AssociatedColumnItem) obj).active;
            case 11:
                return ((ChipItem) obj).selected;
            case 12:
                return ((ChipItem) obj).selected;
            case 13:
                return ((ChipItem) obj).selected;
            case 14:
                return ((ChipItem) obj).selected;
            case 15:
                ChipItem chipItem = (ChipItem) obj;
                if (chipItem != null && chipItem.selected.booleanValue()) {
                    z = true;
                }
                return z;
            case 16:
                return ((ChipItem) obj).selected;
            case 17:
                return ((ChipItem) obj).selected;
            case 18:
                return ((ChipItem) obj).selected;
            case 19:
                return ((ChipItem) obj).selected;
            case 20:
                return ((ChipItem) obj).selected;
            case 21:
                return ((ChipItem) obj).selected;
            case 22:
                Boolean bool2 = ((CategoryItem) obj).expanded;
                if (bool2 != null && bool2.booleanValue()) {
                    z = true;
                }
                return z;
            case 23:
                // A null flag fails here, while case 24 unboxes the same field and needs it to be
                // non-null.
                Boolean bool3 = ((TypedValue2) obj).flag;
                if (bool3 != null && bool3.booleanValue()) {
                    z = true;
                }
                return z;
            case 24:
                return ((TypedValue2) obj).flag;
            default:
                Boolean bool4 = ((TabItem) obj).selected;
                if (bool4 != null && bool4.booleanValue()) {
                    z = true;
                }
                return z;
        }
    }
}
