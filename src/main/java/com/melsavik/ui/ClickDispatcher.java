/*
 * A single click listener whose byte type chooses what to do with target. Type 0 runs an
 * ActionCallback. Type 1 dismisses the AlertDialog held in a builder's secondary field. Type 2
 * posts message 1, carrying the controller's dialog, to its handler. Type 3 finishes the
 * lock-pattern activity with RESULT_CANCELED. Any other type treats target as a Toolbar and
 * collapses its expanded menu item.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bratania.android.lockpattern.LockPatternActivity;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Must match the runtime class of target, or the cast in onClick throws ClassCastException.
     */
    public final byte type;
    public final Object target;

    public ClickDispatcher(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                ((ActionCallback) this.target).run();
                return;
            }
            case 1: {
                ((AlertDialog) ((AlertDialogBuilder) this.target).secondary).dismiss();
                return;
            }
            case 2: {
                DialogController controller = (DialogController) this.target;
                ((DialogHandler) controller.handler).obtainMessage(1, (AppDialog) controller.dialog).sendToTarget();
                return;
            }
            case 3: {
                LockPatternActivity lockPatternActivity = (LockPatternActivity) this.target;
                String TAG = LockPatternActivity.CLASSNAME;
                lockPatternActivity.finishWithNegativeResult(Activity.RESULT_CANCELED);
                return;
            }
        }
        // Reached for every type outside 0 to 3.
        Toolbar toolbar = (Toolbar) this.target;
        ToolbarMenuPresenter actionMenuPresenter = toolbar.l0;
        // Nothing is collapsed when the toolbar has no presenter or no item is expanded.
        ExpandableMenuItem itemImpl = actionMenuPresenter == null ? null : actionMenuPresenter.expandedItem;
        if (itemImpl != null) {
            itemImpl.collapseActionView();
        }
    }
}
