package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widget.WeekView;
import com.melsavik.additio.R;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class CheckableItemBinding {
    public View rootView;
    public WeekView mainView;
    public CheckBox checkBox;
    public WeekView thirdView;
    public TypefaceTextView cancelButton;
    public WeekView viewMap;
    public WeekView sparseViewMap;
    public WeekView idViewMap;
    public TypefaceTextView titleView;
    public WeekView sectionView;
    public View itemView;
    public WeekView secondView;
    public TypefaceTextView title;
    public View check;
    public WeekView view;
    public TypefaceEditText searchEdit;
    public WeekView recyclerView;
    public View colorView;
    // StudentFilesFragment's add icon
    public View addButton;

    /** Built by WeekCalendarFragment. */
    // The week calendar page's next / previous week arrows.
    public RelativeLayout primaryLayout;
    public RelativeLayout secondaryLayout;

    public CheckableItemBinding(RelativeLayout rootView, RelativeLayout layoutNext, RelativeLayout layoutPrevious, TypefaceTextView title, WeekView weekView) {
        this.mainView = weekView;
        this.thirdView = weekView;
        this.viewMap = weekView;
        this.sparseViewMap = weekView;
        this.idViewMap = weekView;
        this.sectionView = weekView;
        this.itemView = weekView;
        this.secondView = weekView;
        this.title = title;
        this.titleView = title;
        this.view = weekView;
        this.recyclerView = weekView;
        this.primaryLayout = layoutNext;
        this.secondaryLayout = layoutPrevious;
        this.rootView = rootView;
    }

    /** Built by StudentFilesFragment. */
    public CheckableItemBinding(RelativeLayout rootView, TypefaceEditText edtSearch, ImageView imgAdd, TypefaceTextView txtNoItems, TypefaceTextView txtSearchCancel) {
        this.itemView = txtNoItems;
        this.cancelButton = txtSearchCancel;
        this.searchEdit = edtSearch;
        this.addButton = imgAdd;
        this.rootView = rootView;
    }

    /** Built by CheckableListAdapter. */
    public CheckableItemBinding(FrameLayout rootView, CheckBox checkBox, TypefaceTextView titleView, View colorView) {
        this.title = titleView;
        this.checkBox = checkBox;
        this.titleView = titleView;
        this.check = checkBox;
        this.colorView = colorView;
        this.rootView = rootView;
    }

    // An option row (inflate: list_item_option; ActionHolder's options, the language list): root, the label
    // (= name), the flag icon and the check box, hidden until the caller shows it.
    public View root;
    public View label;
    public View name;
    public View flag;

    /** Inflates list_item_option without a parent. */
    public static CheckableItemBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.list_item_option, null, false);
        CheckableItemBinding binding = new CheckableItemBinding();
        binding.root = rootView;
        binding.rootView = rootView;
        binding.flag = required(rootView, R.id.iv_icon);
        binding.label = required(rootView, R.id.txt_title);
        binding.name = binding.label;
        binding.checkBox = required(rootView, R.id.cb_selected);
        return binding;
    }

    // a seating plan row (inflateSeatingPlanRow: list_item_seating_plan, a swipe row): title and the current plan's
    // check icon in front, the delete icon behind
    public View delete;

    /** Inflates a seating plan row (list_item_seating_plan) without a parent. */
    public static CheckableItemBinding inflateSeatingPlanRow(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.list_item_seating_plan, null, false);
        CheckableItemBinding binding = new CheckableItemBinding();
        binding.root = rootView;
        binding.rootView = rootView;
        binding.delete = required(rootView, R.id.iv_delete);
        binding.title = required(rootView, R.id.txt_title);
        binding.check = required(rootView, R.id.iv_check);
        return binding;
    }

    // The planning two-choice dialog (alert_dialog_planning; the session menu's bump/remove and move
    // keep/remove questions): binding = its ChoiceDialogBinding, dialog = the AlertDialog showing it.
    public Object binding;
    public Object dialog;

    /**
     * Builds the two-choice dialog: either choice (its button or its row) tells the listener
     * BUTTON_POSITIVE (first) or BUTTON_NEGATIVE (second) and closes the dialog; cancel only closes it.
     * The caller sets the texts and icons and shows the dialog.
     */
    public CheckableItemBinding(android.content.Context parent, final android.content.DialogInterface.OnClickListener listener) {
        View rootView = LayoutInflater.from(parent).inflate(R.layout.alert_dialog_planning, null, false);
        final ChoiceDialogBinding choices = new ChoiceDialogBinding((android.widget.LinearLayout) rootView,
                (TypefaceTextView) required(rootView, R.id.txt_title),
                (android.widget.Button) required(rootView, R.id.btnPositive),
                (com.melsavik.widget.ScaledImageView) required(rootView, R.id.imgPositive),
                (android.widget.Button) required(rootView, R.id.btnNegative),
                (com.melsavik.widget.ScaledImageView) required(rootView, R.id.imgNegative));
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(parent).setView(rootView).create();
        View.OnClickListener first = v -> {
            listener.onClick(alertDialog, android.content.DialogInterface.BUTTON_POSITIVE);
            alertDialog.dismiss();
        };
        View.OnClickListener second = v -> {
            listener.onClick(alertDialog, android.content.DialogInterface.BUTTON_NEGATIVE);
            alertDialog.dismiss();
        };
        choices.firstButton.setOnClickListener(first);
        required(rootView, R.id.llPositive).setOnClickListener(first);
        choices.secondButton.setOnClickListener(second);
        required(rootView, R.id.llNegative).setOnClickListener(second);
        required(rootView, R.id.btnCancel).setOnClickListener(v -> alertDialog.dismiss());
        this.rootView = rootView;
        this.root = rootView;
        this.binding = choices;
        this.dialog = alertDialog;
    }

    private CheckableItemBinding() {
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
