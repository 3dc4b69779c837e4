/*
 * Abstract holder for a set of view listeners: the constructor fills public final fields once, and
 * callers read primaryClick, contextMenu, secondaryClick and tertiaryClick directly.
 */
package com.melsavik.ui;

import android.view.View;

public abstract class AddColumnHandlers {
    /**
     * Public and final, so each listener is fixed at construction and is null if the caller passed
     * null.
     */
    public final View.OnClickListener primaryClick;
    public final View.OnCreateContextMenuListener contextMenu;
    public final View.OnClickListener secondaryClick;
    public final View.OnClickListener tertiaryClick;

    public AddColumnHandlers(View.OnClickListener primaryClick,
                             View.OnCreateContextMenuListener contextMenu,
                             View.OnClickListener secondaryClick,
                             View.OnClickListener tertiaryClick,
                             View.OnClickListener quaternaryClick,
                             View.OnClickListener fifthClick,
                             View.OnClickListener sixthClick) {
        this.primaryClick = primaryClick;
        this.contextMenu = contextMenu;
        this.secondaryClick = secondaryClick;
        this.tertiaryClick = tertiaryClick;
    }
}
