package com.melsavik.ui;

import android.view.View;

/**
 * Five views of one screen part, handed over together; kind tells which part built it.
 * Kind 1 is MainActivity's AI job banner (fl_ai_job_alert: the frame, its close icon, message,
 * title and "see" action); kind 4 is the planning year header (arrows, header, pager, title).
 */
public final class AiJobAlertViews {
    public final byte kind;
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    public final View fifth;
    // kind 1: the AI job banner
    public final View root;
    public final View primary;
    public final View closeButton;
    public final View messageView;
    public final View titleView;
    public final View seeButton;
    // kind 4: the planning year header
    public final View arrowNext;
    public final View arrowPrevious;
    public final View layoutHeader;
    public final View pager;
    public final View title;
    // kind 7: PlayerFragment's audio recorder (dlgfragment_audiorecord; root is the dialog's layout)
    public View playButton;
    public View recordButton;
    public View cancelText;
    public View saveText;
    public View timeText;
    // the mark list screen (MarkListFragment: root layout, search box, add button, layout, list, search cancel)
    public View actionView;
    public View primaryView;
    public View layoutView;
    public View contentView;
    public View textView;

    public AiJobAlertViews(View root, View playButton, View recordButton, View cancelText, View saveText, View timeText, byte kind) {
        this(root, playButton, recordButton, cancelText, saveText, kind);
        this.playButton = playButton;
        this.recordButton = recordButton;
        this.cancelText = cancelText;
        this.saveText = saveText;
        this.timeText = timeText;
    }

    public AiJobAlertViews(View root, View primaryView, View actionView, View layoutView, View contentView, View textView) {
        this(root, primaryView, actionView, layoutView, contentView, (byte) 8);
        this.actionView = actionView;
        this.primaryView = primaryView;
        this.layoutView = layoutView;
        this.contentView = contentView;
        this.textView = textView;
    }

    /** The rubric grid's criterion cell (GridRubricRowView): mark, skills, standards, text and title, kind 0. */
    public AiJobAlertViews(View first, View second, View third, View fourth, View fifth) {
        this(first, second, third, fourth, fifth, (byte) 0);
    }

    public AiJobAlertViews(View first, View second, View third, View fourth, View fifth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.root = first;
        this.primary = first;
        this.closeButton = second;
        this.messageView = third;
        this.titleView = fourth;
        this.seeButton = fifth;
        this.arrowNext = first;
        this.arrowPrevious = second;
        this.layoutHeader = third;
        this.pager = fourth;
        this.title = fifth;
    }
}
