/*
 * Turns a list of ConditionalValue records into list items that pair each record's id with its
 * name, one item per record and in the same order. Only the description and the id have getters;
 * itemIndex is set but has no getter here.
 */
package com.melsavik.dto;

import com.melsavik.model.ConditionalValue;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ConditionalValueListItems {

    private String itemDescription;

    private long itemId;

    private int itemIndex;

    //region public static methods

    public static ArrayList<ConditionalValueListItems> fromConditionalValues(List<ConditionalValue> conditionalValuesList) {
        ConditionalValueListItems conditionalValueListItem;
        ArrayList<ConditionalValueListItems> conditionalValueListItemsList;

        conditionalValueListItemsList = new ArrayList<>();

        // An empty input list gives an empty result, and a null list throws a
        // NullPointerException.
        for (ConditionalValue conditionalValue : conditionalValuesList) {
            conditionalValueListItem = new ConditionalValueListItems();
            conditionalValueListItem.itemId = conditionalValue.getId();
            // The index is the same id cast to int, so id 42 gives index 42. A null id throws a
            // NullPointerException on unboxing.
            conditionalValueListItem.itemIndex = conditionalValue.getId().intValue();
            conditionalValueListItem.itemDescription = conditionalValue.getName();
            conditionalValueListItemsList.add(conditionalValueListItem);
        }

        return conditionalValueListItemsList;
    }

    //region Getters & Setters

    public final String getItemDescription() {
        return itemDescription;
    }

    public final long getItemId() {
        return itemId;
    }

    //endregion
    //endregion
}
