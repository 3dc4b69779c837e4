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

    /** A button that only closes the alert (the alert's "No"): kind 0 acts on the positive button alone. */
    public DialogClickHandler(final byte action) {
        this(null, action);
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch ((int) action) {

            case 0:
                // -1 is DialogInterface.BUTTON_POSITIVE, so only the positive button acts. Any
                // other button does nothing.
                if (which == -1) {
                    fragment.dismiss();
                    break;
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
                    localAsyncDataTask.start();
                    // The refresh runs right after start, without waiting for the async task to
                    // finish.
                    fragment.group.refresh();
                    break;
                }
                break;


        }
    }

}
