package com.melsavik.ui;

import android.view.View;

/**
 * Objeto para ordenar vistas por su order
 */
public final class ViewOrderComparable implements Comparable {
    public View view;
    public int order;

    @Override
    public int compareTo(Object another) {
        // Sorts by descending order: a higher order comes first.
        return ((ViewOrderComparable)another).order - order;
    }
}
