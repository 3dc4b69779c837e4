package com.melsavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melsavik.model.ColumnConfig;

/**
 * Kind 25: a column pasted from the column menu goes back to the screen as if a dialog returned
 * code 27, with the column under "ColumnConfig" and refreshAll false, so only the pasted column is
 * redrawn. Kind 26 (the column menu's paste as a link onto a category, ColumnMenuClickListener 2)
 * reports the same way.
 */
public final class ColumnCallback {
    public final Fragment fragment;
    public final byte kind;

    public ColumnCallback(Fragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public void onColumnChanged(ColumnConfig column) {
        if (fragment == null) {
            return;
        }
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putSerializable("ColumnConfig", column);
        extras.putBoolean("refreshAll", false);
        intent.putExtras(extras);
        fragment.onActivityResult(27, Activity.RESULT_OK, intent);
    }
}
