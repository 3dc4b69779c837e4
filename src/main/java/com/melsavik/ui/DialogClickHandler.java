package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.melsavik.model.WorkGroup;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final byte action;
    public final WorkGroupDialogFragment fragment;

    public DialogClickHandler(final WorkGroupDialogFragment fragment, final byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    /** Kind 4: the settings screen's file folder change; newPath/oldPath are the folders. */
    public SettingsFragment settingsFragment;
    public String newPath;
    public String oldPath;

    /**
     * Kind 4 (SettingsFragment, after the files folder changed): "yes" moves the files of the old
     * folder into the new one (their records' paths follow), as the sync does for a relocated folder.
     */
    public DialogClickHandler(final SettingsFragment settingsFragment, final String newPath, final String oldPath, final byte action) {
        this(null, action);
        this.settingsFragment = settingsFragment;
        this.newPath = newPath;
        this.oldPath = oldPath;
    }

    /** A button that only closes the alert (the alert's "No"): kind 0 acts on the positive button alone. */
    public DialogClickHandler(final byte action) {
        this(null, action);
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch ((int) action) {

            case 0:
                // Only the positive button acts. Any
                // other button does nothing.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    fragment.dismiss();
                    break;
                }
                break;

            case 4:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    CollectionUtils.importFilesFromDirectory(settingsFragment.context, oldPath, newPath);
                }
                break;

            default:
                if (which == -1) {
                    // Action 0 of this task type is given to the async task as its completion
                    // callback.
                    final SurfaceRenderTask callback = new SurfaceRenderTask(this, (byte) 0);
                    final Context localContext = fragment.context;
                    final WorkGroup workGroup = fragment.workGroup;
                    final AsyncDataTask localAsyncDataTask = new AsyncDataTask(localContext, workGroup, callback);
                    localAsyncDataTask.execute();
                    // The refresh runs right after start, without waiting for the async task to
                    // finish.
                    fragment.group.refresh();
                    break;
                }
                break;


        }
    }

}
