package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.melsavik.widget.TypefaceTextView;

import com.melsavik.additio.R;

/**
 * Views of layout row_item: a coloured row with texts and five action icons.
 */
public final class RowItemBinding {
    public final RelativeLayout root;
    public final View colorBar;
    public final TypefaceTextView titleText;
    public final TypefaceTextView subtitleText;
    public final TypefaceTextView labelText;
    public final TypefaceTextView valueText;
    public final TypefaceTextView valueLabelText;
    public final TypefaceTextView noteText;
    public final ImageView firstActionIcon;
    public final ImageView secondActionIcon;
    public final ImageView thirdActionIcon;
    public final ImageView fourthActionIcon;
    public final ImageView fifthActionIcon;

    private RowItemBinding(RelativeLayout root) {
        this.root = root;
        this.colorBar = required(root, R.id.color_bar);
        this.titleText = required(root, R.id.title_text);
        this.subtitleText = required(root, R.id.subtitle_text);
        this.labelText = required(root, R.id.label_text);
        this.valueText = required(root, R.id.value_text);
        this.valueLabelText = required(root, R.id.value_label_text);
        this.noteText = required(root, R.id.note_text);
        this.firstActionIcon = required(root, R.id.first_action_icon);
        this.secondActionIcon = required(root, R.id.second_action_icon);
        this.thirdActionIcon = required(root, R.id.third_action_icon);
        this.fourthActionIcon = required(root, R.id.fourth_action_icon);
        this.fifthActionIcon = required(root, R.id.fifth_action_icon);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /** Inflates row_item without a parent. */
    public static RowItemBinding inflate(LayoutInflater inflater) {
        return new RowItemBinding((RelativeLayout) inflater.inflate(R.layout.row_item, null, false));
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
