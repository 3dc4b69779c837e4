/*
 * Saves a settings switch when its checked state changes, with the action byte choosing the work.
 * Actions 0, 1 and 2 all write "true" or "false" into the Settings object stored as the button's
 * tag, copy the state into the SettingsItem2 and save the setting through the SettingsDao. Any
 * other action, which the fragment constructor fixes at 3, links or unlinks Dropbox instead.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.melsavik.model.Settings;
import com.melsavik.model.SettingsDao;
import com.dropbox.core.android.Auth;

public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final byte action;
    /**
     * A SettingsDao for actions 0 to 2 and a SettingsFragment otherwise; onCheckedChanged casts it
     * by action, so the first constructor must only get 0, 1 or 2.
     */
    public final Object target;
    public final SettingsItem2 item;

    public SettingCheckListener(SettingsItem2 settingsItem2, SettingsDao settingsDao, byte b) {
        this.action = b;
        this.item = settingsItem2;
        this.target = settingsDao;
    }

    public SettingCheckListener(SettingsFragment settingsFragment, SettingsItem2 settingsItem2) {
        this.action = (byte) 3;
        this.target = settingsFragment;
        this.item = settingsItem2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Settings setting;
        String str;
        byte b = this.action;
        String str2 = "false";
        if (b != 0) {
            if (b != 1) {
                if (b != 2) {
                    SettingsItem2 settingsItem2 = this.item;
                    settingsItem2.checked = z;
                    SettingsFragment settingsFragment = (SettingsFragment) this.target;
                    BackupManager backupManager = settingsFragment.dropboxHelper;
                    // Checking starts the Dropbox OAuth2 sign-in from the fragment's activity;
                    // unchecking removes the stored access token and wipes the whole "dropbox"
                    // preferences file.
                    if (z) {
                        FragmentActivity ctx = settingsFragment.getActivity();
                        backupManager.getClass();
                        Auth.startOAuth2Authentication(ctx, "YOUR_DROPBOX_APP_KEY");
                    } else {
                        Context context = backupManager.context;
                        // apply() writes the token removal asynchronously, while commit() below
                        // clears the second file synchronously.
                        context.getSharedPreferences("additio-dropbox", 0).edit().remove("access-token").apply();
                        SharedPreferences.Editor edit = context.getSharedPreferences("dropbox", 0).edit();
                        edit.clear();
                        edit.commit();
                    }
                } else {
                    SettingsItem2 settingsItem22 = this.item;
                    // The button must carry its Settings object as its tag; any other tag type
                    // throws ClassCastException here.
                    setting = (Settings) compoundButton.getTag();
                    if (z) {
                        str = "true";
                    } else {
                        str = str2;
                    }
                    setting.setValue(str);
                    settingsItem22.checked = z;
                    ((SettingsDao) this.target).update(setting);
                }
            } else {
                SettingsItem2 settingsItem23 = this.item;
                setting = (Settings) compoundButton.getTag();
                if (z) {
                    str = "true";
                } else {
                    str = str2;
                }
                setting.setValue(str);
                settingsItem23.checked = z;
                ((SettingsDao) this.target).update(setting);
            }
        } else {
            SettingsItem2 settingsItem24 = this.item;
            setting = (Settings) compoundButton.getTag();
            if (z) {
                str = "true";
            } else {
                str = str2;
            }
            setting.setValue(str);
            settingsItem24.checked = z;
            ((SettingsDao) this.target).update(setting);
        }
    }
}
