/*
 * Holds ten integer attribute identifiers, in ascending order, in one public static array for
 * shared read access.
 */
package com.melsavik.ui;

public abstract class AttributeIds2 {

    public static final int[] ATTRIBUTE_IDS = new int[]{
            2130903885,
            2130903952,
            2130903956,
            2130903957,
            2130903958,
            2130903959,
            2130903960,
            2130903961,
            2130903962,
            2130903977
    };

}
