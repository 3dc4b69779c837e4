/*
 * Receives a fragment result and hands it to the host's target as a SettingsFragment activity
 * result. The request code depends on kind: 0 gives 68, 1 gives 36, and any other kind gives 31.
 * The result code comes from the bundle's "ResultCode" int, and the intent comes from
 * WindowUtils.getIntent.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityResultForwarder2 implements FragmentResultListener {

    public final byte kind;

    public final FragmentHost2 host;

    public ActivityResultForwarder2(FragmentHost2 all, byte one) {
        this.kind = one;
        this.host = all;
    }

    @Override
    public final void onFragmentResult(String str, Bundle result) {
        byte b2 = this.kind;
        FragmentHost2 hostVar = this.host;
        // The branches differ only in the request code. A bundle without "ResultCode" yields 0
        // through Bundle.getInt, and a target that is not a SettingsFragment throws
        // ClassCastException.
        switch (b2) {
            case 0:
                Intent intent = WindowUtils.getIntent(result);
                ((SettingsFragment) hostVar.target).onActivityResult(68, result.getInt("ResultCode"), intent);
                return;
            case 1:
                Intent intent2 = WindowUtils.getIntent(result);
                ((SettingsFragment) hostVar.target).onActivityResult(36, result.getInt("ResultCode"), intent2);
                return;
            default:
                Intent intent3 = WindowUtils.getIntent(result);
                ((SettingsFragment) hostVar.target).onActivityResult(31, result.getInt("ResultCode"), intent3);
                return;
        }
    }
}
