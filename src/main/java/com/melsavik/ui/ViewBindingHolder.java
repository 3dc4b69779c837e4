package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.melsavik.additio.R;

/**
 * Views of a list row that the adapters find once and keep in the row's tag holder; each field
 * holds the view playing that part in the row the instance was inflated for (null where it has none).
 */
public final class ViewBindingHolder {
    /** The row's root view. */
    public Object target;
    public Object specialNotesLabel;
    public Object actionIcon;
    public Object valueText;
    public Object titleText;
    public Object fileIcon;
    public Object folderIcon;
    public Object noteText;
    public Object colorView;
    public Object contentLayout;

    /**
     * A column row of the formula (FX) column lists (PlanItemListAdapter): colour bar, title,
     * subtitle note, the folder/column icons, the right-hand value column (its label holder and
     * value text) and the delete icon.
     */
    public static ViewBindingHolder inflateColumnConfigItem(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.list_item_fx_column_config, null, false);
        ViewBindingHolder holder = new ViewBindingHolder();
        holder.target = root;
        holder.specialNotesLabel = root.findViewById(R.id.rl_as_percent);
        holder.valueText = root.findViewById(R.id.tv_as_percent_value);
        holder.actionIcon = root.findViewById(R.id.iv_delete);
        holder.titleText = root.findViewById(R.id.tv_title);
        holder.noteText = root.findViewById(R.id.tv_subtitle);
        holder.fileIcon = root.findViewById(R.id.iv_calculated);
        holder.folderIcon = root.findViewById(R.id.iv_category);
        holder.colorView = root.findViewById(R.id.view_group_color);
        holder.contentLayout = root.findViewById(R.id.ll_item_content);
        return holder;
    }
}
