/*
 * Holds two fixed attribute id arrays, one empty and one with seven ids, both shared as public
 * static fields.
 */
package com.melsavik.ui;

/**
 * Attribute resource id arrays.
 */
public abstract class ThemeAttrs {

    public static final int[] emptyIds = {};

    public static final int[] attrIds = {
            2130903092,
            2130903390,
            2130903392,
            2130904192,
            2130904283,
            2130904284,
            2130904672
    };
}
