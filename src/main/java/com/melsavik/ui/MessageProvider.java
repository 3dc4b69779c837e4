package com.melsavik.ui;

import android.content.DialogInterface;

/**
 * The "OK" answer of a message alert (AlertDialogBuilder.showTwoLineMessage/showMessageWithButton):
 * it only closes the alert. Kinds: 5 the share user already exists (OnItemClickDispatcher),
 * 6/7/8 skills, specific skills or standards still used by columns (StandardSkillGroupDialogFragment),
 * 9 a work group without a name and 10 a work group without students (WorkGroupClickListener).
 */
public final class MessageProvider implements DialogInterface.OnClickListener {

    public final byte kind;

    public MessageProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind < 5 || kind > 10) {
            throw new IllegalStateException("MessageProvider kind " + kind);
        }
        dialog.dismiss();
    }
}
