package com.melsavik.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable container holding a list whose item type
 * is a subclass of Serializable
 *
 * @param <T> type extending Serializable.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class SerializableContainer<T extends Serializable> implements Serializable {

    //region Fields

    private final List<T> items;

    //endregion

    //region Constructors

    public SerializableContainer(List<T> items) {
        // The list is copied, so later changes to the caller's list are not seen; a null argument
        // throws.
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    //endregion

    //region Getters & Setters

    public final List getItems() {
        // Returns the internal list itself, so callers can change the container's contents.
        return items;
    }

    //endregion
}
