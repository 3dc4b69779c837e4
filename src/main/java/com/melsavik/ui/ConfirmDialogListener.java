/*
 * Handles the answer to a confirmation dialog for one of two actions, chosen by the constructor
 * used: removing a planning section from a planning item, or starting an Excel student import.
 * Each constructor sets kind and stores its objects in plain Object fields, which onClick casts
 * back according to kind.
 */
package com.melsavik.ui;

import android.content.DialogInterface;

import com.melsavik.model.StudentDao;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Object payload;  // PlanningItemView (mode 0) or StudentDao (mode 1)
    public final int position;
    public final Object source;   // PlanningSectionView (mode 0) or ExcelStudentImportFragment (mode 1)

    public ConfirmDialogListener(final PlanningSectionView sectionView, final PlanningItemView planningItemView, final int pos) {
        this.kind = 0;
        this.source = sectionView;
        this.payload = planningItemView;
        this.position = pos;
    }

    public ConfirmDialogListener(final ExcelStudentImportFragment fragment, final int pos, final StudentDao dao) {
        this.kind = 1;
        this.source = fragment;
        this.position = pos;
        this.payload = dao;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        switch (kind) {
            case 0: {
                final PlanningSectionView sectionView = (PlanningSectionView)source;
                final PlanningItemView planningItemView = (PlanningItemView)payload;
                // The negative button only dismisses; the positive button removes and notifies;
                // any other button does nothing.
                if (n != DialogInterface.BUTTON_NEGATIVE) {
                    if (n == DialogInterface.BUTTON_POSITIVE) {
                        // The removal is skipped when the item or its section list is null or
                        // position is past the end, yet the callback is still notified.
                        if (planningItemView != null && planningItemView.getPlanningSections() != null && this.position < planningItemView.getPlanningSections().size()) {
                            planningItemView.getPlanningSections().remove(this.position);
                        }
                        final PlanningEditCallback callback = sectionView.callback;
                        if (callback != null) {
                            // After the change the callback is told it is done and then asked for
                            // the planning with a null argument, read again from
                            // sectionView.callback.
                            callback.onDone();
                            sectionView.callback.getPlanning(null);
                        }
                    }
                } else {
                    dialogInterface.dismiss();
                }
                break;
            }
            case 1: {
                if (n == DialogInterface.BUTTON_POSITIVE) {
                    final ExcelStudentImportFragment fragment = (ExcelStudentImportFragment)source;
                    final int pos = this.position;
                    final StudentDao dao = (StudentDao)payload;
                    // The import runs as an asynchronous task; every other button does nothing.
                    new ExcelStudentImportTask(fragment, pos, dao).execute();
                    break;
                }
                break;
            }
        }
    }
}
