package com.melsavik.ui;

/**
 * One row of a single-choice option list (ActionHolder kind 0, the student name format picker):
 * the text shown and whether it is the chosen option.
 */
public final class OptionItem {
    public String name;
    public boolean checked;
}
