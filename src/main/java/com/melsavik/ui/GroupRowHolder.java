package com.melsavik.ui;

/**
 * Row tag of the group summary list (MarkRangeAdapter mode 1): the row's views (list_item_subject)
 * and the id of the group it shows.
 */
public final class GroupRowHolder {
    public final AttachmentBinding binding;
    public Long id;

    public GroupRowHolder(AttachmentBinding binding) {
        this.binding = binding;
    }
}
