package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Five views of one screen part, handed over together; kind tells which part built it.
 * Kind 1 is MainActivity's AI job banner (fl_ai_job_alert: the frame, its close icon, message,
 * title and "see" action); kind 4 is the planning year header (arrows, header, pager, title), whose
 * readers take the pager from fifth and the title from titleView.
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
    // kind 18: a row of StandardSkillWeighingAdapter (list_item_standard_skill_weighing): check box,
    // weight field, its layout, description and colour strip (checkBox and description are below)
    public View editText;
    public View skillLayout;
    public View colorView;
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
        if (kind == 18) {
            this.checkBox = playButton;
            this.editText = recordButton;
            this.skillLayout = cancelText;
            this.description = saveText;
            this.colorView = timeText;
        }
    }

    public AiJobAlertViews(View root, View primaryView, View actionView, View layoutView, View contentView, View textView) {
        this(root, primaryView, actionView, layoutView, contentView, (byte) 8);
        this.actionView = actionView;
        this.primaryView = primaryView;
        this.layoutView = layoutView;
        this.contentView = contentView;
        this.textView = textView;
    }

    // the text value dialog (ColumnValueDialog: dlgfragment_column_value), kind 2
    public View input;
    public View actionButton;
    public View txtColumn;
    public View txtStudent;

    /** Inflates the text value dialog (dlgfragment_column_value) for the container, without attaching it. */
    public static AiJobAlertViews inflate(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(com.melsavik.additio.R.layout.dlgfragment_column_value, container, false);
        AiJobAlertViews views = new AiJobAlertViews(root, required(root, com.melsavik.additio.R.id.et_column_value_text),
                required(root, com.melsavik.additio.R.id.txt_ok), required(root, com.melsavik.additio.R.id.txt_column),
                required(root, com.melsavik.additio.R.id.txt_student), (byte) 2);
        views.input = views.second;
        views.actionButton = views.third;
        views.txtColumn = views.fourth;
        views.txtStudent = views.fifth;
        return views;
    }

    // the settings row (bind: list_item_settings), kind 9: container = the row, title = titleView, the
    // subtitle (description = labelView), the navigation icon (icon = iconView) and the switch
    public View container;
    public View description;
    public View labelView;
    public View icon;
    public View iconView;
    public View switchView;

    /** The views of a settings row (list_item_settings). */
    public static AiJobAlertViews bind(View rootView) {
        View title = required(rootView, com.melsavik.additio.R.id.txt_title);
        AiJobAlertViews views = new AiJobAlertViews(rootView, required(rootView, com.melsavik.additio.R.id.iv_icon),
                required(rootView, com.melsavik.additio.R.id.txt_subtitle), title, title, (byte) 9);
        views.container = rootView;
        views.icon = views.second;
        views.iconView = views.second;
        views.description = views.third;
        views.labelView = views.third;
        views.switchView = required(rootView, com.melsavik.additio.R.id.swt_settings);
        return views;
    }

    // the check row of the calculated attendance list (inflateCheckItem: list_item_check), kind 3
    public View checkBox;
    public View valueText;
    public View titleText;

    /** Inflates a check row (list_item_check: check box, mark icon, value and name) without a parent. */
    public static AiJobAlertViews inflateCheckItem(LayoutInflater inflater) {
        View rootView = inflater.inflate(com.melsavik.additio.R.layout.list_item_check, null, false);
        AiJobAlertViews views = new AiJobAlertViews(rootView, required(rootView, com.melsavik.additio.R.id.cb_selected),
                required(rootView, com.melsavik.additio.R.id.txt_value), required(rootView, com.melsavik.additio.R.id.txt_title),
                required(rootView, com.melsavik.additio.R.id.iv_icon), (byte) 3);
        views.checkBox = views.second;
        views.valueText = views.third;
        views.titleText = views.fourth;
        views.icon = views.fifth;
        return views;
    }

    // a mark type row of the tree lists (ContactGroupsAdapter.createMarkTypeItemView; inflate(inflater):
    // list_item_mark_type), kind 5: root, content = the padded row container, title, the expand arrow, check box
    public View content;
    public View arrow;

    /** Inflates a mark type row (list_item_mark_type) without a parent. */
    public static AiJobAlertViews inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(com.melsavik.additio.R.layout.list_item_mark_type, null, false);
        View title = required(rootView, com.melsavik.additio.R.id.txt_title);
        AiJobAlertViews views = new AiJobAlertViews(rootView, required(rootView, com.melsavik.additio.R.id.rl_container),
                required(rootView, com.melsavik.additio.R.id.rl_arrow), required(rootView, com.melsavik.additio.R.id.cb_selected),
                title, (byte) 5);
        views.content = views.second;
        views.arrow = views.third;
        views.checkBox = views.fourth;
        // ItemListAdapter's mark type rows: the row, its check box, its title and the arrow shown for a default type.
        views.primaryView = rootView;
        views.actionView = views.fourth;
        views.textView = title;
        views.contentView = views.third;
        return views;
    }

    private static View required(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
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
        this.fifth = kind == 4 ? fourth : fifth;
        this.root = first;
        this.primary = first;
        this.closeButton = second;
        this.messageView = third;
        this.titleView = kind == 4 ? fifth : fourth;
        this.seeButton = fifth;
        this.arrowNext = first;
        this.arrowPrevious = second;
        this.layoutHeader = third;
        this.pager = fourth;
        this.title = fifth;
    }
}
