package com.melsavik.ui;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Answers of the column settings screen's questions (ColumnConfigDialog), by kind:
 * 0 close without saving (yes: the edits are dropped and the screen closes with result 0),
 * 1 another rubric, 2 to or from an icon mark type, 3 to or from a calculated column (yes: save, the
 * old values going with the change), 4 delete the old values after the type change (yes: save
 * deleting them, no: save keeping them), 5 delete the column (yes: BackgroundLoader's delete).
 * The ColumnConfigDialog roles only; DialogClickListener also names this type for a group
 * selection callback that is not written.
 */
public final class ConfirmCallback implements DialogInterface.OnClickListener {
    public final byte kind;
    public final ColumnConfigDialog screen;

    public ConfirmCallback(ColumnConfigDialog screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        boolean yes = which == DialogInterface.BUTTON_POSITIVE;
        switch (kind) {
            case 0:
                if (yes) {
                    if (!screen.isNewColumn) {
                        screen.columnConfig.discardChanges();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ColumnConfig", screen.columnConfig);
                    bundle.putInt("ResultCode", 0);
                    screen.getParentFragmentManager().setFragmentResult("RequestKeyColumnConfig", bundle);
                    screen.dismiss();
                }
                return;
            case 1:
            case 2:
            case 3:
                if (yes) {
                    screen.saveColumn(Boolean.TRUE);
                }
                return;
            case 4:
                if (yes) {
                    screen.saveColumn(Boolean.TRUE);
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    screen.saveColumn(Boolean.FALSE);
                }
                return;
            case 5:
                if (yes) {
                    new BackgroundLoader(screen).execute();
                }
                return;
            default:
                throw new IllegalStateException("ConfirmCallback kind " + kind);
        }
    }
}
