/*
 * Holds fixed arrays of attribute resource IDs grouped by purpose. Because the arrays are public
 * and mutable, every user shares the same instances, and a change to any element would be seen by
 * every reader.
 */
package com.melsavik.ui;

public abstract class StyleableIds {
    public static final int[] attrsTheme = {16843173, 16843551, 16844359, 2130903103, 2130903868};
    public static final int[] attrsPadding = {2130903707, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713,
            2130903714};
    public static final int[] attrsLayout = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903704, 2130903715, 2130903716,
            2130903717, 2130904667};
    public static final int[] attrsSwitch = {2130903713, 2130903714, 2130903716};
    public static final int[] attrsText = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static final int[] attrsIcon = {16843173, 16844052};
}
