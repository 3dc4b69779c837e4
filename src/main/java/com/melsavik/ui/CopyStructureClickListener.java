package com.melsavik.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;

/**
 * The header buttons of the copy structure wizard (CopyStructureDialog: 0 target group, 1 its columns, 2 the
 * destination tab): 0 back (to the previous page), 1 cancel (asks when a group is chosen), 2 OK (with nothing
 * selected it says so; otherwise it asks, and TabDialogClickListener 0 checks the tab limit and runs the copy).
 */
public final class CopyStructureClickListener extends DebouncedClickListener {
    public final CopyStructureDialog dialog;
    public final byte kind;

    public CopyStructureClickListener(CopyStructureDialog dialog, byte kind) {
        super(999L);
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        CopyStructureDialog dialog = this.dialog;
        switch (kind) {
            case 0:
                if (((ViewPager2) dialog.binding.pager).getCurrentItem() == 2) {
                    dialog.updateSelectionState(1, null, null);
                } else {
                    dialog.updateSelectionState(0, null, null);
                }
                return;
            case 1:
                dialog.cancel();
                return;
            case 2:
                if (!dialog.sumAndNotify()) {
                    new AlertDialogBuilder(dialog.self, null).showTwoLineMessage(dialog.getString(R.string.alert),
                            dialog.getString(R.string.copy_group_structure_no_columns));
                    return;
                }
                new AlertDialogBuilder(dialog.self, new TabDialogClickListener(dialog, (byte) 0))
                        .showQuestion(dialog.getString(R.string.alert), dialog.getString(R.string.copy_group_structure_confirm));
                return;
            default:
                throw new IllegalStateException("CopyStructureClickListener kind " + kind);
        }
    }
}
