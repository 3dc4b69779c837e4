package com.melsavik.ui;

import java.util.ArrayList;

/**
 * Group of items with a count of how many of them pass the selection filter.
 */
public final class ItemGroup {

    public Long itemId;
    public String code;
    public String title;
    public Integer position;
    public Integer selectedCount = 0;
    public final ArrayList items = new ArrayList();

    /**
     * Returns null when no group matches; a group with a null itemId throws.
     */
    public static ItemGroup findById(ArrayList arrayList, Long id) {
        for (Object item : arrayList) {
            ItemGroup group = (ItemGroup) item;
            if (group.itemId.equals(id)) {
                return group;
            }
        }
        return null;
    }

    public final void addItems(ArrayList list) {
        this.items.addAll(list);
        // The count covers only the list just added, not items added earlier.
        this.selectedCount = Integer.valueOf(com.google.common.collect.Collections2.filter(list, new FilterPredicate2((byte) 15)).size());
    }
}
