package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;

/**
 * Settings rows' dialog answers handed to SettingsFragment.onActivityResult, as ActivityResultForwarder2 does for the
 * login, name format and privacy rows: 0 the sync alert days dialog ("RequestKeySyncDays") as 121, which reloads the
 * settings list so the row shows the new days; 1 the version history page ("RequestKeyHelp") as 31, the code the
 * privacy page's answer (ActivityResultForwarder2 2) comes back with: nothing on the screen changes.
 */
public final class SettingsChangeListener implements FragmentResultListener {

    public final FragmentHost2 host;

    public final byte kind;

    public SettingsChangeListener(FragmentHost2 host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        Intent intent = WindowUtils.getIntent(result);
        int requestCode = kind == 0 ? 121 : 31;
        ((SettingsFragment) host.target).onActivityResult(requestCode, result.getInt("ResultCode"), intent);
    }
}
