/*
 * Runs one deferred input action chosen by kind. In kinds 0 to 3 the target is a
 * FocusChangeListener whose owner is a dialog or fragment. When flag is true the soft keyboard is
 * toggled through InputMethodManager. When flag is false, kinds 1 to 3 close input and kind 0 does
 * nothing. Kind 4 with flag true schedules a scroll of the planning list to today, and other kinds
 * do nothing.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.melsavik.widget.planning.PlanningListView;

import java.util.Calendar;
import java.util.Date;

/**
 * Runnable whose behaviour depends on kind; flag means show input in kinds 0 to 4.
 */
public final class SoftInputTask implements Runnable {

    public final byte kind;
    public final Object target;
    public final boolean flag;

    public SoftInputTask(final byte kind, final Object target, final boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:                if(this.flag) {
                ((InputMethodManager)((ColumnValueDialog)((FocusChangeListener)this.target).owner).context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(1, 0);
            }
            return;
            case 1:                MagicBoxCommentDialog magicBoxCommentDialog = (MagicBoxCommentDialog)((FocusChangeListener)this.target).owner;
            if(this.flag) {
                ((InputMethodManager)magicBoxCommentDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(1, 0);
                return;
            }
            magicBoxCommentDialog.closeInput();
            return;
            case 2:                CommentInputDialog commentInputDialog = (CommentInputDialog)((FocusChangeListener)this.target).owner;
            if(this.flag) {
                ((InputMethodManager)commentInputDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(1, 0);
            }
            else {
                commentInputDialog.closeInput();
            }
            return;
            case 3:                MarkInputFragment markInputFragment = (MarkInputFragment)((FocusChangeListener)this.target).owner;
            if(this.flag) {
                ((InputMethodManager)markInputFragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(1, 0);
                return;
            }
            markInputFragment.hideKeyboard();
            return;
            case 4:                if(this.flag) {
                    PlanningListView planningListView = (PlanningListView)(((GroupDetailFragment)this.target).binding.planningList);
                    // The current time becomes the remove argument of a FolderClickHandler of kind
                    // 23, which scrolls to a matching event or, with no events, hands that date
                    // on.
                    Date date = Calendar.getInstance().getTime();
                    planningListView.runOrShowEmpty(new FolderClickHandler(planningListView, date, (byte)23, false));
                }
                return;
        }
    }
}
