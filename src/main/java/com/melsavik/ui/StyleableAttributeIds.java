/*
 * Holds constant int arrays of attribute ids as shared static fields, and nothing here computes
 * them.
 */
package com.melsavik.ui;

/**
 * Arrays de IDs de atributos de styleables. Cada nombre indica, en hexadecimal, el primer
 * y el último ID del array.
 */
public abstract class StyleableAttributeIds {
    /**
     * The empty arrays are separate instances, so comparing them by reference does not find them
     * equal.
     */
    public static final int[] EMPTY_ATTRS = {};
    /**
     * Array fields are final, but their contents are not, so a write into any element changes it
     * for every user of the constant.
     */
    public static final int[] ATTRS_7F0300BD_TO_7F0300C7 = {2130903229, 2130903230, 2130903231, 2130903232, 2130903233, 2130903234, 2130903235, 2130903236, 2130903237, 2130903238, 2130903239};
    public static final int[] ATTRS_7F03007D_TO_7F03007E = {2130903165, 2130903166};
    public static final int[] ATTRS_7F03007D = {2130903165};
    public static final int[] ATTRS_7F03028F_TO_7F030297 = {2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703};
    /**
     * Values in each array are in ascending order. In an Android TypedArray read with such an
     * array, an index means a position in the array, not an id, so reordering entries would change
     * what each index means.
     */
    public static final int[] ATTRS_01010220_TO_7F030524 = {16843296, 16843916, 2130903542, 2130904353, 2130904354, 2130904355, 2130904356};
    public static final int[] EMPTY_ATTRS_2 = {};
    public static final int[] EMPTY_ATTRS_3 = {};
    public static final int[] ATTRS_7F0300B3_TO_7F030662 = {2130903219, 2130904279, 2130904674};
    public static final int[] ATTRS_7F0304F7_TO_7F030502 = {2130904311, 2130904322};
    public static final int[] ATTRS_7F0301BC_TO_7F030558 = {2130903484, 2130904408};
    public static final int[] ATTRS_010104B6_TO_7F0303B0 = {16843958, 16844144, 16844159, 2130903716, 2130903984};
    public static final int[] ATTRS_01010034_TO_7F0303B0 = {16842804, 16844159, 2130903984};
    public static final int[] ATTRS_7F030086 = {2130903174};
    public static final int[] ATTRS_7F030192_TO_7F03019C = {2130903442, 2130903443, 2130903444, 2130903445, 2130903446, 2130903448, 2130903449, 2130903450, 2130903451, 2130903452};
    public static final int[] EMPTY_ATTRS_4 = {};
    public static final int[] EMPTY_ATTRS_5 = {};
    public static final int[] ATTRS_01010034_TO_7F030213 = {16842804, 2130903570, 2130903571};
}
