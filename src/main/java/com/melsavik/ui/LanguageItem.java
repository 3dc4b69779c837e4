package com.melsavik.ui;

/**
 * One row of the language dialog: the language's display name, its locale code and whether it is
 * the current choice.
 */
public final class LanguageItem {
    public String name;
    public String code;
    public boolean selected;
}
