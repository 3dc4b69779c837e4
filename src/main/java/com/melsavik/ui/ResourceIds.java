/*
 * Holds a one-element int array exposed as RESOURCE_IDS.
 */
package com.melsavik.ui;

public abstract class ResourceIds {

    public static final int[] RESOURCE_IDS = new int[] {
            2130903552
    };
}
