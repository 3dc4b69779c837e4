package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

/**
 * The pickers of a new evaluative planning activity (PlanningSectionActivityDialog): the picked value
 * comes back to the dialog's onActivityResult under the request it reads. Kind 4 mark type or rubric
 * (MarkTypeListDialog opened from a planning activity; request 18 through DragHost 25), 0 the tab
 * (TabPickerDialogFragment; 127), 1 key skills (the column's skill links; 123 through DragHost 24),
 * 2 specific skills (151 through PlanningCallbacks 10), 3 standards (124); the skill and standard pickers edit the activity's
 * column (StandardSkillDialog, as the grid's column header opens it).
 */
public final class ResultHost implements View.OnClickListener, FragmentResultListener {
    public final PlanningSectionActivityDialog fragment;
    public final FragmentManager manager;
    public final byte kind;

    public ResultHost(PlanningSectionActivityDialog fragment, FragmentManager manager, byte kind) {
        this.fragment = fragment;
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PlanningSectionActivityDialog dialog = this.fragment;
        switch (kind) {
            case 4: {
                int option = dialog.rubric != null ? 1 : 0;
                BaseDialogFragment picker = MarkTypeListDialog.newInstance(dialog.group, option, false, dialog.columnConfig,
                        null, Boolean.TRUE, Boolean.FALSE);
                manager.setFragmentResultListener("RequestKeyMarkTypePicker", dialog, new DragHost(this, (byte) 25));
                picker.showSafely(manager);
                return;
            }
            case 0: {
                TabPickerDialogFragment picker = new TabPickerDialogFragment();
                Bundle args = new Bundle();
                args.putSerializable("Group", dialog.group);
                picker.setArguments(args);
                manager.setFragmentResultListener("RequestKeyTabPicker", dialog, this);
                picker.showSafely(manager);
                return;
            }
            default: {
                // 1 key skills, 2 specific skills, 3 standards: the picker types 0 skills, 2 specific skills, 1 standards.
                int type = kind == 1 ? 0 : kind == 2 ? 2 : 1;
                BaseDialogFragment picker = StandardSkillDialog.newInstance(type, dialog.group, dialog.columnConfig,
                        dialog.readOnly, Boolean.FALSE, null);
                FragmentResultListener listener = kind == 1 ? new DragHost(this, (byte) 24)
                        : kind == 2 ? new PlanningCallbacks(this, (byte) 10) : this;
                manager.setFragmentResultListener("RequestKeyStandardSkillColumnConfig", dialog, listener);
                picker.showSafely(manager);
            }
        }
    }

    /** Results of the pickers this class listens to itself: 0 the tab, 3 standards. */
    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        int request = kind == 0 ? 127 : 124;
        fragment.onActivityResult(request, bundle.getInt("ResultCode"), BundleUtils.extractIntent(bundle));
    }
}
