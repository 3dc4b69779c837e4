package com.melsavik.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melsavik.additio.R;

/**
 * Handles the positive button of the group dialogs; the type selects the action. Built by the group
 * editor's menu (ActionMenuListener): 0 delete, 1 archive, 2 unarchive, 3 recalculate.
 */
public final class GroupDialogClickListener2 implements DialogInterface.OnClickListener {

    public final GroupEditDialogFragment owner;
    public final byte type;

    public GroupDialogClickListener2(GroupEditDialogFragment instance, final byte type) {
        this.type = type;
        owner = instance;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Type 0 asks for a safe delete, 1 archives the group, 2 unarchives it, and any other
        // value starts a BackgroundLoader.
        switch (type) {
            case 0:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    final String message =
                            String.format(owner.getString(R.string.safe_delete_group_message),
                                    owner.group.getName());

                    // The word to type: SafeDeleteDialog forces the typed text to capitals, so it is asked in capitals.
                    String title = owner.getString(R.string.delete_group).toUpperCase(java.util.Locale.getDefault());

                    // Nothing is deleted here; the action is only handed to the dialog as
                    // onDelete.
                    ActionRunnable3 action =
                            new ActionRunnable3(this,
                                    (byte) 17);

                    SafeDeleteDialog safeDeleteDialog = new SafeDeleteDialog();

                    safeDeleteDialog.message = message;
                    safeDeleteDialog.hint = title;
                    safeDeleteDialog.onDelete = action;

                    safeDeleteDialog.showSafely(owner.getParentFragmentManager());
                }
                break;
            case 1:
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Archiving is the group's status. A group with no id is inserted so that the
                        // status is stored.
                        owner.group.setStatus(com.melsavik.model.Group.STATUS_ARCHIVED);
                        if (owner.group.getId() != null) {
                            owner.groupDao.update(owner.group);
                        } else {
                            owner.groupDao.insert(owner.group);
                        }

                        // The listener under "RequestKeyGroup" receives the group, hasChanges and
                        // RESULT_OK.
                        Bundle result = new Bundle();

                        result.putSerializable("Group", owner.group);

                        result.putBoolean("hasChanges", true);
                        result.putInt("ResultCode", Activity.RESULT_OK);

                        owner.getParentFragmentManager()
                                .setFragmentResult("RequestKeyGroup", result);
                        owner.dismiss();
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Unarchiving only updates, so the group is expected to be stored already.
                        owner.group.setStatus(com.melsavik.model.Group.STATUS_ENABLED);
                        owner.groupDao.update(owner.group);
                        owner.dismiss();

                        Bundle result = new Bundle();

                        result.putSerializable("Group", owner.group);

                        result.putBoolean("hasChanges", true);
                        result.putInt("ResultCode", Activity.RESULT_OK);

                        owner.getParentFragmentManager()
                                .setFragmentResult("RequestKeyGroup", result);
                        owner.dismiss();
                        break;
                    default:
                        break;
                }
                break;
            default:
                // Any other button does nothing.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        new BackgroundLoader(owner, null).execute();
                        break;
                }
                break;
        }
    }

}
