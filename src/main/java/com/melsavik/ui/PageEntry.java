/*
 * Mutable record holding a list of items plus start and end values, both initially 0.
 */
package com.melsavik.ui;

import java.util.ArrayList;

public final class PageEntry {
    public final ArrayList items = new ArrayList<>();
    public long start = 0;
    public long end = 0;
}
