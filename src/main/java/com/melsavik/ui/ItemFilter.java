/*
 * A pair of an item set and an optional Predicate2 filter, compared by value; EMPTY holds an empty
 * set and no filter.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.Set;

public final class ItemFilter {

    public static final ItemFilter EMPTY = new ItemFilter(Sets.fromList(new ArrayList<>()), null);
    public final Set items;
    public final Predicate2 filter;

    public ItemFilter(Set items, Predicate2 filter) {
        super();
        this.items = items;
        this.filter = filter;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ItemFilter) {
            ItemFilter itf = (ItemFilter) obj;

            return itf.items.equals(items) && CollectionUtils.equal(itf.filter, filter);
        }
      return false;
    }

    @Override
    public int hashCode() {

       // The set's hash is offset and scaled: a set hashing to 0 gives (0 + 1517) * 41 = 62197,
       // and a null filter adds 0 to that.
       int result = (items.hashCode() + 1517) * 41;

        result = result + (null == filter ? 0 : filter.hashCode());

        return result;
    }
}
