package com.melsavik.ui;

import java.util.LinkedHashMap;

/*
 * Simple AbstractOrderedRegistry implementation that uses a LinkedHashMap
 */
public final class OrderedRegistry extends AbstractOrderedRegistry {

    /**
     * Insertion order is kept for iteration.
     */
    public final LinkedHashMap entries = new LinkedHashMap<>();

}
