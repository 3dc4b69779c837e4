package com.melsavik.ui;

import android.widget.CompoundButton;

import com.melsavik.model.Settings;

/**
 * One row of the settings screen as SettingsFragment builds it and SettingsListAdapter shows it:
 * a title and an optional detail line, either a switch (hasSwitch, its state and listener) or a
 * row that opens something (actionIndex, the row's action in ActionClickListener4 kind 14;
 * navigable rows show their icon). setting is the stored setting a switch row edits.
 */
public final class SettingsItem2 {
    public String title;
    public String detail;
    public boolean hasSwitch;
    public boolean checked;
    public CompoundButton.OnCheckedChangeListener checkedListener;
    public int actionIndex;
    public boolean navigable;
    public Settings setting;
}
