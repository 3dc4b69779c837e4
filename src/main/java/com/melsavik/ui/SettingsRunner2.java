package com.melsavik.ui;

import com.melsavik.model.Settings;

/**
 * Saves a settings switch of the calendar section (SettingsCheckedListener runs it once the
 * calendar permissions are granted, or at once for rows that need none): the Settings row gets
 * "true" or "false" and the row's item keeps the switch state. The first-week-day row is shown as
 * "Sunday is first day of the week", so its value is stored inverted, as the settings list reads it.
 */
public final class SettingsRunner2 implements Runnable {
    public final SettingsCheckedListener owner;
    public final Settings setting;
    public final boolean checked;

    public SettingsRunner2(SettingsCheckedListener owner, Settings setting, boolean checked) {
        this.owner = owner;
        this.setting = setting;
        this.checked = checked;
    }

    @Override
    public final void run() {
        boolean value = checked;
        if (Settings.START_ON_MONDAY.equals(setting.getCode())) {
            value = !value;
        }
        setting.setValue(value ? "true" : "false");
        owner.item.checked = checked;
        owner.settingsDao.update(setting);
    }
}
