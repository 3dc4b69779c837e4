/*
 * Button handler for a dialog that adds a gradebook column for a standard or a skill. On click it
 * calls DialogUtils.addStandardColumn for type 0, or DialogUtils.addSkillColumn for any other
 * type, with the stored context, group, config, item, session and callbacks. The neutral button
 * passes false and the positive button passes true; other buttons do nothing.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;

public final class StandardPasteHandler implements DialogInterface.OnClickListener {
    public final DaoSession session;
    public final com.melsavik.helper.ClipboardManager dataCallback;
    public final ColumnCallback resultCallback;
    public final Context context;
    public final Group group;
    public final ColumnConfig config;
    public final AdditioSuperClass item;
    /**
     * 0 means item is a GroupStandard; any other value means it is a GroupSkill.
     */
    public final byte type;

    public StandardPasteHandler(Context context, Group group, ColumnConfig config, AdditioSuperClass item, DaoSession session, com.melsavik.helper.ClipboardManager dataCallback, ColumnCallback resultCallback, byte type) {
        this.type = type;
        this.context = context;
        this.group = group;
        this.config = config;
        this.item = item;
        this.session = session;
        this.dataCallback = dataCallback;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The fields are copied to locals and passed unchanged to DialogUtils.
        Context context = this.context;
        Group group = this.group;
        ColumnConfig columnConfig = this.config;
        AdditioSuperClass additioSuperClass = this.item;
        DaoSession daoSession = this.session;
        com.melsavik.helper.ClipboardManager dialogClipboardItem = this.dataCallback;
        ColumnCallback progress = this.resultCallback;
        switch (this.type) {
            case 0:
                // Type 0 needs item to be a GroupStandard, or this cast throws ClassCastException.
                GroupStandard groupStandard = (GroupStandard) additioSuperClass;
                // BUTTON_NEUTRAL passes false; BUTTON_POSITIVE passes true.
                // BUTTON_NEGATIVE and any other value do nothing.
                if (which != DialogInterface.BUTTON_NEUTRAL) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        DialogUtils.addStandardColumn(context, group, columnConfig, groupStandard, daoSession, dialogClipboardItem, progress, true);
                        break;
                    }
                } else {
                    DialogUtils.addStandardColumn(context, group, columnConfig, groupStandard, daoSession, dialogClipboardItem, progress, false);
                    break;
                }
                break;
            default:
                // Any type other than 0 treats item as a GroupSkill, with the same button rules:
                // neutral passes false, positive passes true.
                GroupSkill groupSkill = (GroupSkill) additioSuperClass;
                if (which != DialogInterface.BUTTON_NEUTRAL) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        DialogUtils.addSkillColumn(context, group, columnConfig, groupSkill, daoSession, dialogClipboardItem, progress, true);
                        break;
                    }
                } else {
                    DialogUtils.addSkillColumn(context, group, columnConfig, groupSkill, daoSession, dialogClipboardItem, progress, false);
                    break;
                }
                break;
        }
    }
}
