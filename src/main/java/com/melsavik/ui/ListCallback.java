/*
 * Single-method callback that delivers a contact item with its loaded list.
 */
package com.melsavik.ui;

import java.util.List;

public interface ListCallback {
    void onItemsLoaded(ContactItem contactItem, List list);
}
