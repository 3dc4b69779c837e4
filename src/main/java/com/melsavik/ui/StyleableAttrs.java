/*
 * Holds one fixed array of attribute resource ids for a styleable; the array is static and its
 * elements can be written, so any change is seen by every reader.
 */
package com.melsavik.ui;

/**
 * Attribute resource ids of a styleable.
 */
public abstract class StyleableAttrs {

    public static final int[] attrIds = new int[]{
            16842948,
            16842987,
            16842993,
            2130903635,
            2130903636,
            2130903637,
            2130903638,
            2130903639,
            2130903881,
            2130904278,
            2130904367,
            2130904382,
    };
}
