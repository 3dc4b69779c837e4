package com.melsavik.ui;

import android.widget.CompoundButton;

/**
 * The column settings screen's check boxes (ColumnConfigDialog), by kind: 0 the column colour and
 * 1 the category colour (one of the two shows at a time, and a colour is kept only while both are
 * checked, so each keeps the other in step), 2 the column lock (shows or hides the lock start date
 * and clears it when unchecked).
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ColumnConfigDialog screen;
    public final byte kind;

    public CheckChangeListener(ColumnConfigDialog screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0:
                if (screen.binding.categoryCbColor.isChecked() != isChecked) {
                    screen.binding.categoryCbColor.setChecked(isChecked);
                }
                return;
            case 1:
                if (screen.binding.cbColor.isChecked() != isChecked) {
                    screen.binding.cbColor.setChecked(isChecked);
                }
                return;
            case 2:
                screen.updateLockViews(false);
                return;
            default:
                throw new IllegalStateException("CheckChangeListener kind " + kind);
        }
    }
}
