/*
 * Holds static int arrays of attribute resource IDs, named by where they apply. emptyAttrs,
 * noAttrs, emptyIds and reservedIds are each zero-length.
 */
package com.melsavik.ui;

public abstract class ResourceAttrs {

    public static final int[] itemAttrs = new int[] {16843247, 16843248, 16843249, 2130903510, 2130904429, 2130904430};
    public static final int[] emptyAttrs = new int[0];
    public static final int[] checkedAttrs = new int[] {2130904675};
    public static final int[] menuAttrs = new int[] {16842930, 16843256, 2130903573, 2130903574, 2130904675};
    /**
     * Has the same first four IDs as menuAttrs but not its last one, which is also the only entry
     * of checkedAttrs.
     */
    public static final int[] menuItemAttrs = new int[] {16842930, 16843256, 2130903573, 2130903574};
    public static final int[] noAttrs = new int[0];
    public static final int[] toolbarAttrs = new int[] {16843239, 2130903809, 2130904191};
    public static final int[] viewAttrs = new int[] {16843039, 16843040, 2130904089, 2130904095};
    public static final int[] widgetAttrs = new int[] {16842994, 16843062, 2130903084, 2130904102, 2130904302,
        2130904347, 2130904670};
    public static final int[] emptyIds = new int[0];
    public static final int[] reservedIds = new int[0];
}
