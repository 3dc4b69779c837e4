/*
 * Mutable record of a RecyclerView with its first and last visible positions, item count and a
 * pending flag.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollState {
    public RecyclerView recyclerView;
    public int lastVisible;
    public int firstVisible;
    public boolean pending;
    public int itemCount;
    public RecyclerScrollState() {
    }
}
