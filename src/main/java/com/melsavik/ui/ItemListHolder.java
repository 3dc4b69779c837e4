/*
 * Holds one mutable, raw-typed ArrayList of items, created along with the holder.
 */
package com.melsavik.ui;

import java.util.ArrayList;

public final class ItemListHolder {

    public final ArrayList items = new ArrayList();
}
