/*
 * Row holder whose click and context-menu listeners are passed to AddColumnHandlers. The first
 * constructor passes all seven as null and keeps only a view binding; the second passes seven
 * listeners and leaves the binding null.
 */
package com.melsavik.ui;

import android.view.View;

public final class ItemViewHolder extends AddColumnHandlers {
    /**
     * Neither constructor sets these listener and action fields, so they stay null until assigned.
     */
    public ViewActionListener statusView;
    public ViewActionListener footerView;

    public ContextMenuHandler footerAction;
    public ViewActionListener itemView;
    public ViewActionListener dateView;
    public ViewActionListener headerView;
    public ContextMenuHandler headerAction;

    /** A formula column row's views (PlanItemListAdapter's row tag). */
    public ViewBindingHolder binding;

    public ItemViewHolder(ViewBindingHolder binding) {
        super(null, null, null, null, null, null, null);
        this.binding = binding;
    }

    public ItemViewHolder(View.OnClickListener onClickHeader, View.OnCreateContextMenuListener onCreateContextMenu, View.OnClickListener onClickFooter, View.OnClickListener onClickAdditio, View.OnClickListener onClickVisibility, View.OnClickListener onClickTags, View.OnClickListener expandImage) {
        super(onClickHeader, onCreateContextMenu, onClickFooter, onClickAdditio, onClickVisibility, onClickTags, expandImage);
    }
}
