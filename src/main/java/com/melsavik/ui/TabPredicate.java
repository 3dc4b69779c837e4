package com.melsavik.ui;

import com.google.common.base.Predicate;
import com.melsavik.model.Tab;

/**
 * Kind 0: the tab of a group screen's list that is the given tab (same stored id), used to move an
 * open group screen to a column's tab.
 */
public final class TabPredicate implements Predicate<Object> {
    public final Tab tab;
    public final byte kind;

    public TabPredicate(Tab tab, byte kind) {
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public boolean apply(Object obj) {
        return obj instanceof Tab && tab.getId() != null && tab.getId().equals(((Tab) obj).getId());
    }
}
