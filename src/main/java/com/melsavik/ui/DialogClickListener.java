/*
 * Serves as one click listener for several dialogs, with kind picking the behaviour and six shared
 * fields holding different objects per kind. Kind 0 is built from column data and pastes column
 * values on the neutral button; kind 1 answers the holiday question for one group; the third
 * constructor wraps an attendance summary that a view click dismisses. The constructor used fixes
 * which object each field holds, so each kind must only apply the casts that match its own
 * constructor.
 */
package com.melsavik.ui;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.Group;

import java.io.Serializable;
import java.util.ArrayList;

public final class DialogClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final byte kind;
    /**
     * Context for kind 0, the items list for kind 1, the AttendanceSummaryDialog for the third
     * constructor.
     */
    public final Object contextOrItems;
    public final Object fragmentOrSelection;
    public final Group group;
    public final Object configOrCallback;
    public final Serializable targetConfigOrItems;
    /**
     * ColumnCallback for kind 0, the HolidayDialogFragment host for kind 1, null for the third
     * constructor.
     */
    public final Object progressOrHost;

    public DialogClickListener(Context context, Fragment fragment, Group group, ColumnConfig config,
                               ColumnConfig targetConfig, ColumnCallback progress) {
        super();
        this.kind = (byte)0;
        this.contextOrItems = context;
        this.fragmentOrSelection = fragment;
        this.group = group;
        this.configOrCallback = config;
        this.targetConfigOrItems = targetConfig;
        this.progressOrHost = progress;
    }

    /**
     * Kind 1: HolidayDialogFragment's question for a group with lesson events on holidays: keep them
     * (positive) or delete them (negative); the group's events are updated, then the remaining
     * groups (updatedItems) are resolved.
     */
    public DialogClickListener(HolidayDialogFragment host, Group group, ArrayList items, ArrayList selection, ContextHolder callback,
                               ArrayList updatedItems) {
        super();
        this.kind = (byte)1;
        this.progressOrHost = host;
        this.group = group;
        this.contextOrItems = items;
        this.fragmentOrSelection = selection;
        this.configOrCallback = callback;
        this.targetConfigOrItems = updatedItems;
    }

    /** Kind 5: the attendance summary's close text (a view click) closes it. */
    public DialogClickListener(byte kind, AttendanceSummaryDialog dialog, boolean debounced) {
        super();
        this.kind = kind;
        this.contextOrItems = dialog;
        this.fragmentOrSelection = null;
        this.group = null;
        this.configOrCallback = null;
        this.targetConfigOrItems = null;
        this.progressOrHost = null;
    }

    @Override
    public final void onClick(View view) {
        // Acts only for the third constructor; other kinds keep a Context or a list here, so view
        // clicks do nothing for them.
        if (contextOrItems instanceof AttendanceSummaryDialog) {
            ((AttendanceSummaryDialog) contextOrItems).dismiss();
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                // -3 is DialogInterface.BUTTON_NEUTRAL; the positive and negative buttons leave
                // kind 0 without effect.
                if (which == -3) {
                    DialogUtils.pasteColumnValues((Context) contextOrItems, (Fragment) fragmentOrSelection, this.group,
                            (ColumnConfig) configOrCallback, (ColumnConfig) targetConfigOrItems,
                            (ColumnCallback) progressOrHost);
                }
                break;
            // Every kind other than 0 takes this path and reads the fields in the layout the kind
            // 1 constructor stores.
            default:
                ContextHolder callback = (ContextHolder) configOrCallback;
                ArrayList selection = (ArrayList) fragmentOrSelection;
                ArrayList items = (ArrayList) contextOrItems;
                ArrayList updatedItems = (ArrayList) targetConfigOrItems;
                HolidayDialogFragment host = (HolidayDialogFragment) progressOrHost;
                HolidayDialogFragment adapter = host.self;
                Group group = this.group;
                // -2 is BUTTON_NEGATIVE and passes Boolean.FALSE, -1 is BUTTON_POSITIVE and passes
                // Boolean.TRUE; any other button updates nothing and resolves no further groups.
                if (which != -2) {
                    if (which == -1) {
                        Context context = host.context;
                        host.getActivity();
                        group.updateEvents(context, items, selection, Boolean.TRUE, callback);
                        // resolveGroupEvents is called only after updateEvents has returned, so
                        // this group's answer is applied before the remaining groups are handled.
                        adapter.resolveGroupEvents(updatedItems);
                    }
                } else {
                    Context context = host.context;
                    host.getActivity();
                    group.updateEvents(context, items, selection, Boolean.FALSE, callback);
                    adapter.resolveGroupEvents(updatedItems);
                }
        }
    }
}
