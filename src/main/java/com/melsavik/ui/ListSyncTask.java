/*
 * Loads a skill list into the owner fragment through three task hooks. onPrepareTask() empties the
 * owner's items and selection and refreshes the adapter. start() takes the list referenced by
 * owner.callback.items, and a failure clears success. onStart() reads the items and success that
 * start() leaves, then merges them into the owner or shows its empty-state text. switchingId only
 * changes which ValueMapper2 kind turns loaded items into selection entries; every other step is
 * identical for each id.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public final class ListSyncTask extends AbstractAndroidBackend {

    public final SkillSelectFragment owner;
    /**
     * Starts empty, so onStart() treats a task whose start() never assigned a list as having
     * loaded nothing.
     */
    public ArrayList items;
    /**
     * Starts true, and only an exception in start() sets it false.
     */
    public Boolean success;
    /**
     * Ids 0 and 1 use mapper kinds 4 and 5; any other id takes the default branch with kind 6.
     */
    public final byte switchingId;

    public ListSyncTask(SkillSelectFragment skillSelectFragment, byte switchingId) {
        super((byte) 0);
        this.switchingId = switchingId;
        this.owner = skillSelectFragment;
        items = new ArrayList();
        success = true;
    }

    @Override
    public final void start() {
        switch (switchingId) {
            case 0:
                try {
                    // This stores a reference to the callback's list, not a copy. If reading it
                    // throws, for example because callback is null, the error is printed, success
                    // turns false and items keeps its earlier list.
                    items = this.owner.callback.items;
                } catch (final Exception e) {
                    e.printStackTrace();
                    success = false;
                }
                break;
            case 1:
                try {
                    items = this.owner.callback.items;
                } catch (final Exception e) {
                    e.printStackTrace();
                    success = false;
                }
                break;
            default:
                try {
                    items = this.owner.callback.items;
                } catch (final Exception e) {
                    e.printStackTrace();
                    success = false;
                }
                break;
        }
    }

    @Override
    public final void onStart() {
        switch (switchingId) {
            case 0:
                // On failure the adapter is only refreshed. With loaded items, they are appended
                // to the owner, their mapped values are added to the selection, and the adapter
                // and select-all state are updated. With an empty result, the empty-state text is
                // shown only when the owner still has no items.
                if (this.success) {
                    if (!this.items.isEmpty()) {
                        this.owner.items.addAll(this.items);
                        // Collections2.transform returns a lazy view, and addAll applies the
                        // mapper to each item as it copies them into the selection.
                        this.owner.selectedItems.addAll(
                                com.google.common.collect.Collections2.transform(this.items, new ValueMapper2((byte) 4)));
                        this.owner.refreshAdapter();
                        this.owner.updateSelectAll();
                    } else {
                        this.owner.refreshAdapter();
                        if (!this.owner.items.isEmpty()) {
                            ((TypefaceTextView) this.owner.binding.settingsHolder).setVisibility(View.GONE);
                        } else {
                            ((TypefaceTextView) this.owner.binding.settingsHolder).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    this.owner.refreshAdapter();
                }
                break;
            case 1:
                if (this.success) {
                    if (!this.items.isEmpty()) {
                        this.owner.items.addAll(this.items);
                        this.owner.selectedItems.addAll(com.google.common.collect.Collections2.transform(this.items, new ValueMapper2((byte) 5)));
                        this.owner.refreshAdapter();
                        this.owner.updateSelectAll();
                    } else {
                        this.owner.refreshAdapter();
                        if (!this.owner.items.isEmpty()) {
                            ((TypefaceTextView) this.owner.binding.settingsHolder).setVisibility(View.GONE);
                        } else {
                            ((TypefaceTextView) this.owner.binding.settingsHolder).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    this.owner.refreshAdapter();
                }
                break;
            default:
                if (this.success) {
                    if (!this.items.isEmpty()) {
                        this.owner.items.addAll(this.items);
                        this.owner.selectedItems.addAll(com.google.common.collect.Collections2.transform(this.items, new ValueMapper2((byte) 6)));
                        this.owner.refreshAdapter();
                        this.owner.updateSelectAll();
                    } else {
                        this.owner.refreshAdapter();
                        if (!this.owner.items.isEmpty()) {
                            ((TypefaceTextView) this.owner.binding.settingsHolder).setVisibility(View.GONE);
                        } else {
                            ((TypefaceTextView) this.owner.binding.settingsHolder).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    this.owner.refreshAdapter();
                }
                break;
        }
    }

    @Override
    public final void onPrepareTask() {
        switch (switchingId) {
            case 0:
                // Items are cleared before the refresh so the adapter redraws empty, and the
                // selection is emptied as well; the reset is the same for every id.
                this.owner.items.clear();
                this.owner.refreshAdapter();
                this.owner.selectedItems.clear();
                break;
            case 1:
                this.owner.items.clear();
                this.owner.refreshAdapter();
                this.owner.selectedItems.clear();
                break;
            default:
                this.owner.items.clear();
                this.owner.refreshAdapter();
                this.owner.selectedItems.clear();
                break;
        }
    }

}
