package com.melsavik.ui;

/**
 * The tag of a settings row's view: kind is the row's action index (SettingsItem2.actionIndex),
 * which ActionClickListener4 kind 14 switches on when the row is tapped.
 */
public final class SettingsItem {
    public int kind;
}
