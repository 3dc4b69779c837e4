package com.melsavik.ui;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.melsavik.dto.ConditionalValueListItems;
import com.melsavik.model.Folder;
import com.melsavik.widget.SortListView;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder's page of the item sort dialog (SortItemsDialogFactory; the spinner shows one page at a
 * time): the folder's items (or the items without folder) as a draggable SortListView. The rows are
 * the screens' list nodes (TreeNode around a GroupSummary, MarkTypeItem, RubricItem, FileItem or
 * ConditionalValueListItems); each becomes a SortItem with its id and title. type is the dialog's
 * sort type, which SpinnerItemsSaveClick uses to store the new order in the right table.
 * Selected = "sort recent groups" is on: the manual order is not used, so the rows can't be dragged.
 */
public final class SortFolderSection extends LinearLayout {
    public final int type;
    public final Folder folder;
    public final ArrayList<SortItem> items = new ArrayList<>();
    public final SortListView listView;
    public final SortListAdapter adapter;
    public final SortItemsDialogFactory dialog;

    public SortFolderSection(Context context, Folder folder, ArrayList rows, int type, SortItemsDialogFactory dialog) {
        super(context);
        this.type = type;
        this.folder = folder;
        this.dialog = dialog;
        setOrientation(VERTICAL);
        if (rows != null) {
            for (Object row : rows) {
                SortItem item = toSortItem(row);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        adapter = new SortListAdapter(context, items);
        listView = new SortListView(context);
        listView.setAdapter(adapter);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setListItems(items);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The sort-recents state as a Boolean (null counts as off). */
    public final void setSortRecents(Boolean sortRecents) {
        setSelected(sortRecents != null && sortRecents.booleanValue());
    }

    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        adapter.enabled = !selected;
        for (SortItem item : items) {
            item.draggable = Boolean.valueOf(!selected);
        }
        listView.setAlpha(selected ? 0.4f : 1f);
        adapter.notifyDataSetChanged();
    }

    /** The row's id and title as a sort row; null for a row of an unknown kind. */
    private static SortItem toSortItem(Object row) {
        Object value = row instanceof TreeNode ? ((TreeNode) row).payload : row;
        SortItem item = new SortItem();
        if (value instanceof GroupSummary) {
            GroupSummary group = (GroupSummary) value;
            item.id = group.id;
            item.title = group.name;
            item.color = group.color;
            item.shared = Boolean.valueOf(group.shared);
        } else if (value instanceof MarkTypeItem) {
            item.id = ((MarkTypeItem) value).id;
            item.title = ((MarkTypeItem) value).name;
        } else if (value instanceof RubricItem) {
            item.id = ((RubricItem) value).id;
            item.title = ((RubricItem) value).title;
        } else if (value instanceof FileItem) {
            item.id = ((FileItem) value).id;
            item.title = ((FileItem) value).title;
        } else if (value instanceof ConditionalValueListItems) {
            item.id = ((ConditionalValueListItems) value).getItemId();
            item.title = ((ConditionalValueListItems) value).getItemDescription();
        } else {
            return null;
        }
        return item;
    }

    /** The rows in their current (possibly dragged) order. */
    public final List<SortItem> getItems() {
        return items;
    }
}
