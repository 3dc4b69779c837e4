/*
 * Handles item clicks for five list screens, chosen by kind. Kinds 0 and 1 toggle a student's
 * selection and keep a select-all checkbox in step. Kind 2 saves a sync-days choice and returns it
 * through the parent fragment manager, and kind 3 returns a picked tab the same way. Any other
 * kind clears the column-config cache of a selected tab. Each case reads a holder from the clicked
 * view's tag and casts owner to the fragment type its kind expects, so kind and owner must match
 * or the cast throws.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.Settings;
import com.melsavik.model.Tab;

import java.util.Iterator;
import androidx.fragment.app.Fragment;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final byte kind;
    public final Fragment owner;

    public ItemClickHandler(Fragment owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        switch (kind) {
            case 0: {
                // The row id from the tag finds the matching StudentSelection; it is flipped and
                // the row checkbox is set to its new value.
                StudentViewHolder item = (StudentViewHolder) v.getTag();
                ImportStudentsFragment fragment = (ImportStudentsFragment) owner;
                CheckedChangeListener checkedChangeListener = fragment.selectAllListener;
                StudentSelection student = StudentSelection.find(fragment.students, item.id);
                student.selected = !student.selected;
                item.checkBox.setChecked(student.selected);
                // Deselecting a row always unticks select-all. Selecting one ticks it only if the
                // labeled block finds no unselected student, including the one just flipped.
                if (student.selected) {
                    // The listener is removed while select-all is set and then restored, so this
                    // programmatic setChecked does not reach checkedChangeListener.
                    better_all:
                    {
                        Iterator it = fragment.students.iterator();
                        while (it.hasNext()) {
                            StudentSelection studentSelection = (StudentSelection) it.next();
                            if (!studentSelection.selected) {
                                break better_all;
                            }
                        }
                        ((CheckBox) fragment.viewBindings.selectAllCheckBox).setOnCheckedChangeListener(null);
                        ((CheckBox) fragment.viewBindings.selectAllCheckBox).setChecked(true);
                        ((CheckBox) fragment.viewBindings.selectAllCheckBox).setOnCheckedChangeListener(checkedChangeListener);
                    }
                    return;
                }
                ((CheckBox) fragment.viewBindings.selectAllCheckBox).setOnCheckedChangeListener(null);
                ((CheckBox) fragment.viewBindings.selectAllCheckBox).setChecked(false);
                ((CheckBox) fragment.viewBindings.selectAllCheckBox).setOnCheckedChangeListener(checkedChangeListener);
                return;
            }
            case 1: {
                StudentsFragment fragment = (StudentsFragment) owner;
                CheckedChangeListener checkedChangeListener = fragment.checkedChangeListener;
                // Every click paints the row, even when its checkbox is hidden.
                v.setBackgroundColor(0xFF00FF00);
                StudentViewHolder item = (StudentViewHolder) v.getTag();
                // Selection changes only while the row checkbox is visible; otherwise the click
                // has no further effect.
                if (item.checkBox.getVisibility() == View.VISIBLE) {
                    StudentSelection student = StudentSelection.find(fragment.selectedStudents, item.id);
                    student.selected = !student.selected;
                    item.checkBox.setChecked(student.selected);
                    if (student.selected) {
                        better_all:
                        {
                            Iterator it = fragment.selectedStudents.iterator();
                            while (it.hasNext()) {
                                StudentSelection studentSelection = (StudentSelection) it.next();
                                if (!studentSelection.selected) {
                                    break better_all;
                                }
                            }
                            fragment.binding.selectAllBox.setOnCheckedChangeListener(null);
                            fragment.binding.selectAllBox.setChecked(true);
                            fragment.binding.selectAllBox.setOnCheckedChangeListener(checkedChangeListener);
                        }
                        return;
                    }
                    fragment.binding.selectAllBox.setOnCheckedChangeListener(null);
                    fragment.binding.selectAllBox.setChecked(false);
                    fragment.binding.selectAllBox.setOnCheckedChangeListener(checkedChangeListener);
                    return;
                }

                break;
            }
            case 2: {
                DayViewHolder tag = (DayViewHolder) v.getTag();
                SyncDaysDialogFragment fragment = (SyncDaysDialogFragment) owner;
                // The day count is stored as a decimal string through String.format, which uses
                // the default locale, and saved through the settings DAO before the result is
                // sent.
                fragment.settings.setValue(String.format("%d", tag.days));
                ((AppCommons) fragment.context.getApplicationContext()).getDaoSession().getSettingsDao().update(fragment.settings);
                Bundle result = new Bundle();
                // -1 is the value of Activity.RESULT_OK; the parent reads this bundle under the
                // RequestKeySyncDays key.
                result.putInt("ResultCode", -1);
                fragment.getParentFragmentManager().setFragmentResult("RequestKeySyncDays", result);
                fragment.dismiss();
                break;
            }
            case 3: {
                CheckableViewHolder tag = (CheckableViewHolder) v.getTag();
                TabPickerDialogFragment fragment = (TabPickerDialogFragment) owner;
                // The tab is looked up by the holder's selectedId and sent through
                // putSerializable, which requires Tab to be Serializable.
                Tab tab = (Tab) AdditioSuperClass.findById(fragment.tabs, tag.selectedId);
                Bundle result = new Bundle();
                result.putSerializable("Tab", tab);
                result.putInt("ResultCode", -1);
                fragment.getParentFragmentManager().setFragmentResult("RequestKeyTabPicker", result);
                fragment.dismiss();
                break;
            }
            default: {
                ValueHolder5 item = (ValueHolder5) v.getTag();
                TrimesterTabsFragment fragment = (TrimesterTabsFragment) owner;
                // The find result is null-checked. Only a selected item whose tab has at least one
                // column config gets its cache cleared; every other click ends with no effect.
                TabItem tabItem = TabItem.find(fragment.tabs, item.timestamp);
                if (tabItem != null && tabItem.selected) {
                    Tab tab = tabItem.tab;
                    if (tab != null) {
                        if (!tab.getColumnConfigs().isEmpty()) {
                            tabItem.tab.clearColumnConfigCache();
                            break;
                        }
                    }
                    break;
                }

                break;
            }
        }
    }
}
