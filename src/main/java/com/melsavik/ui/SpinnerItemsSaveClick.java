/*
 * Handles the save click of a sort-items dialog, with clicks debounced through the 999 ms interval
 * given to the parent class. In mode 0 it stores the "sort recent groups" checkbox and writes each
 * item's list position as its sort order, unless that checkbox is on. It then sends a result to
 * the parent fragment manager and dismisses. Every other mode only dismisses. It reads the
 * daoSession, binding, sortType and itemViews from the dialog.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ConditionalValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.Rubric;
import com.melsavik.model.Settings;

import java.util.List;

public final class SpinnerItemsSaveClick
        extends DebouncedClickListener {
    public final SortItemsDialogFactory fragment;
    public final byte mode;

    public SpinnerItemsSaveClick(SortItemsDialogFactory fragment, byte mode) {
        super(999L);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        Bundle result;
        switch (this.mode) {
            default: {
                this.fragment.dismiss();
                return;
            }
            case 0: {
                // Only sort type 0 has this setting; the state of the checkbox, which is the
                // binding's root view, is stored as the text "true" or "false".
                if (this.fragment.sortType == 0) {
                    Settings settings = Settings.find(this.fragment.daoSession, Settings.SORT_RECENT_GROUPS);
                    settings.setValue(((CheckBox) this.fragment.binding.rootView).isChecked() ? "true" : "false");
                    this.fragment.daoSession.getSettingsDao().update(settings);
                }
                // When sort type 0 is checked, the manual order is left untouched and only the
                // result is sent.
                if (!(this.fragment.sortType == 0 && ((CheckBox) this.fragment.binding.rootView).isChecked())) {
                    for (Object entry : this.fragment.itemViews) {
                        SortFolderSection sortGroup = (SortFolderSection) entry;
                        List items = sortGroup.items;
                        DaoSession session = this.fragment.daoSession;
                        // The position i within each section becomes the sort order, so the first
                        // item gets 0.
                        for (int i = 0; i < items.size(); ++i) {
                            SortItem item = (SortItem) items.get(i);
                            // The section type picks the entity table: 0 groups, 1 mark types, 2
                            // rubrics, 5 files and 7 conditional values. Items of any other type
                            // are skipped.
                            switch (sortGroup.type) {
                                default: {
                                    continue;
                                }
                                case 0: {
                                    Group group = (Group) AdditioSuperClass.findOrCreate(session, new Group(), item.id, false);
                                    // Writes only when the stored order is set and differs from i.
                                    // For items A, B, C where B stores 0, B is updated to 1, while
                                    // an item whose order is null is not written.
                                    if (!(group.getSortOrder() == null || group.getSortOrder().equals(i))) {
                                        group.setSortOrder(i);
                                        session.getGroupDao().update(group);
                                    }
                                    continue;
                                }
                                case 1: {
                                    MarkType markType = (MarkType) AdditioSuperClass.findOrCreate(session, new MarkType(), item.id, false);
                                    if (!(markType.getSortOrder() == null || markType.getSortOrder().equals(i))) {
                                        markType.setSortOrder(i);
                                        session.getMarkTypeDao().update(markType);
                                    }
                                    continue;
                                }
                                case 2: {
                                    Rubric rubric = (Rubric) AdditioSuperClass.findOrCreate(session, new Rubric(), item.id, false);
                                    if (!(rubric.getSortOrder() == null || rubric.getSortOrder().equals(i))) {
                                        rubric.setSortOrder(i);
                                        session.getRubricDao().update(rubric);
                                    }
                                    continue;
                                }
                                case 5: {
                                    File file = ((File) AdditioSuperClass.findOrCreate(session, new File(), item.id, false));
                                    if (!(file.getSortOrder() == null || file.getSortOrder().equals(i))) {
                                        file.setSortOrder(i);
                                        session.getFileDao().update(file);
                                    }
                                    continue;
                                }
                                case 7: {
                                    ConditionalValue conditionalValue = ((ConditionalValue) AdditioSuperClass.findOrCreate(session, new ConditionalValue(), item.id, false));
                                    if (!(conditionalValue.getSortOrder() == null || conditionalValue.getSortOrder().equals(i))) {
                                        conditionalValue.setSortOrder(i);
                                        session.getConditionalValueDao().update(conditionalValue);
                                    }
                                    // Here break ends only the switch, so the loop goes on just as
                                    // with continue in the other cases.
                                    break;
                                }
                            }
                        }
                    }
                }
                // In mode 0 the result is sent under request key RequestKeySortFolderItems whether
                // or not any order was written.
                result = BundleUtils.createResult(-1, "ResultCode");
                this.fragment.getParentFragmentManager().setFragmentResult("RequestKeySortFolderItems", result);
                this.fragment.dismiss();
            }
        }
    }
}
