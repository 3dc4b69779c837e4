/*
 * Mutable holder for a label, its description and a boxed visibility flag.
 */
package com.melsavik.ui;

public final class LabelInfo {

    public String label, description;
    public Boolean visible;

}
