package com.melsavik.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * The buttons of a mark type value row (MarkRangeAdapter, mode 2); the view's tag holds the row position. Kind 0
 * deletes the row from the editor's list; kinds 1 and 2 (the row's icon, with or without a text) open the icon
 * picker for that row, whose answer the editor takes as request 22 (RowIndex, IconIndex, IconName; CallbackAdapter 23).
 * The editor is the adapter's DragHost target (MarkTypeDialogFragment).
 */
public final class MarkValueClickListener extends DebouncedClickListener {
    public final MarkRangeAdapter adapter;
    public final byte kind;

    public MarkValueClickListener(MarkRangeAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (!(view.getTag() instanceof Integer)) {
            return;
        }
        int position = (Integer) view.getTag();
        MarkTypeDialogFragment fragment = (MarkTypeDialogFragment) ((DragHost) adapter.extraData).target;
        switch (kind) {
            case 0: {
                if (position >= adapter.items.size()) {
                    return;
                }
                Object removed = adapter.items.remove(position);
                if (fragment.values != adapter.items) {
                    fragment.values.remove(removed);
                }
                fragment.hasDeletedValues = true;
                fragment.binding.lvPickerValues.closeOpenedItems();
                fragment.binding.lvPickerIcons.closeOpenedItems();
                adapter.notifyDataSetChanged();
                fragment.adjustListHeight(fragment.binding.lvPickerValues);
                fragment.adjustListHeight(fragment.binding.lvPickerIcons);
                return;
            }
            case 1:
            case 2: {
                FragmentManager manager = fragment.getParentFragmentManager();
                manager.setFragmentResultListener("RequestKeyIconPicker", fragment.self, new CallbackAdapter(adapter.extraData, (byte) 23));
                IconPickerDialog.newInstanceForRow(position).showSafely(manager);
                return;
            }
            default:
                throw new IllegalStateException("MarkValueClickListener kind " + kind);
        }
    }
}
