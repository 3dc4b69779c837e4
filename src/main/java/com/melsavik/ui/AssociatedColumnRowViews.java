package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.melsavik.additio.R;

/**
 * A row of the associated columns dialog (CheckableItemAdapter; layout list_item_associated_column):
 * the column's colour bar, checkbox, title and subtitle, and its weight field inside the details
 * layout that shows while the column is checked. overlay is the row's content, faded for a
 * disabled column.
 */
public final class AssociatedColumnRowViews {
    public Object root;
    public Object overlay;
    public Object colorBar;
    public Object checkBox;
    public Object title;
    public Object subtitle;
    public Object details;
    public Object editText;

    public static AssociatedColumnRowViews inflate(LayoutInflater inflater) {
        View itemView = inflater.inflate(R.layout.list_item_associated_column, null, false);
        int[] ids = {R.id.fl_associated_column_content, R.id.view_group_color, R.id.cb_selected, R.id.txt_title,
                R.id.txt_subtitle, R.id.ll_associated_column_weight, R.id.et_associated_column_weight};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewLookup.findChildViewById(itemView, ids[i]);
            if (views[i] == null) {
                ErrorLog.raise("Missing required view with ID: " + itemView.getResources().getResourceName(ids[i]));
                return null;
            }
        }
        AssociatedColumnRowViews binding = new AssociatedColumnRowViews();
        binding.root = itemView;
        binding.overlay = views[0];
        binding.colorBar = views[1];
        binding.checkBox = views[2];
        binding.title = views[3];
        binding.subtitle = views[4];
        binding.details = views[5];
        binding.editText = views[6];
        return binding;
    }
}
