/*
 * Holds a raw item list together with a separate int count.
 */
package com.melsavik.ui;

import java.util.ArrayList;

public final class IndexedList {
    public ArrayList items;
    public int count;
}
