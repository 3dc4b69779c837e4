package com.melsavik.ui;

/**
 * An item of a searchable checkable list: the search box keeps the items whose label contains the text.
 */
public interface NoteSummary {

    String getLabel();
}
