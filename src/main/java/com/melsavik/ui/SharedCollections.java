/*
 * Builds one shared empty collection when the class loads. A fresh ArrayList is wrapped in a
 * ListBackedCollection unless it already is a WrappedCollection, and the result is published as a
 * constant.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.Collection;

public abstract class SharedCollections {
    public static final Collection EMPTY_COLLECTION_OF_POSITION_LENGTH_PAIR;

    static {
        ArrayList list = new ArrayList<>();
        Collection collection = list;
        if (!(collection instanceof WrappedCollection)) {
            CollectionWrapper wrapper = new ListBackedCollection();
            // The wrapper reads through to the list via delegate.
            wrapper.delegate = list;
            collection = wrapper;
        }
        EMPTY_COLLECTION_OF_POSITION_LENGTH_PAIR = collection;
    }
}
