/*
 * Copies every element of an iterable into a collection, with one addAll call when the source is
 * itself a Collection and one add per element otherwise.
 */
package com.melsavik.ui;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class CollectionUtils3 extends BaseUtils {
    public static void addAllInto(final Iterable iterable, final AbstractCollection collection) {
        if(iterable instanceof Collection) {
            collection.addAll((Collection)iterable);
        } else {
            for (Object element : iterable) {
                collection.add(element);
            }
        }
    }
}
