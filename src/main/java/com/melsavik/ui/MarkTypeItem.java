/*
 * Turns MarkType model objects into plain list items that carry id, name, active flag, sort order
 * and type, and are labelled by their name. fromMarkTypes maps a whole list and skips null
 * entries.
 */
package com.melsavik.ui;

import com.melsavik.model.MarkType;

import java.util.ArrayList;
import java.util.List;

public final class MarkTypeItem implements NoteSummary {

    public long id;

    public String name;

    public boolean active;

    public int sortOrder;

    /** The mark type's TYPE (-1 when it has none); TYPE 10 stands for the category calculations block. */
    public int type;

    public static MarkTypeItem fromMarkType(
            MarkType markType
    ) {
        boolean active = false;
        // active is true only when isDefault is present and non-zero, so a null or 0 both give
        // false.
        if (markType.getIsDefault() != null && markType.getIsDefault() != 0) {
            active = true;
        }
        MarkTypeItem markTypeItem = new MarkTypeItem();
        markTypeItem.name = markType.getName();
        markTypeItem.id = markType.getId();
        markTypeItem.active = active;
        markTypeItem.sortOrder = markType.getPosition();
        markTypeItem.type = markType.getType() != null ? markType.getType().intValue() : -1;
        return markTypeItem;
    }


    @Override
    public final String getLabel() {
        return name;
    }

    public static ArrayList fromMarkTypes(
            List<MarkType> markTypes
    ) {
        ArrayList list = new ArrayList();
        // Null elements are dropped. A null list itself fails in the for-each.
        for (MarkType markType : markTypes) {
            if (markType != null) {
                list.add(fromMarkType(markType));
            }
        }
        return list;
    }
}
