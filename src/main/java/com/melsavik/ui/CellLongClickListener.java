package com.melsavik.ui;

import android.view.View;

import com.melsavik.model.StudentGroup;
import com.melsavik.widget.NumpadView;

/**
 * Long presses, by kind: 0 a day of the month calendar (CalendarGridAdapter) opens the day's
 * events as its tap does; 1 a student's cell in the gradebook grid (TabPresenter; the cell is
 * tagged with its StudentGroup) adds the student to the multiple selection, or takes them out,
 * and the selected rows are highlighted; 2 the keypad's backspace (NumpadView) clears the input.
 */
public final class CellLongClickListener implements View.OnLongClickListener {
    public final Object target;
    public final byte kind;

    public CellLongClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                CalendarGridAdapter adapter = (CalendarGridAdapter) target;
                if (adapter.listener == null) {
                    return false;
                }
                adapter.listener.openDayEvents(view);
                return true;
            }
            case 1: {
                TabPresenter presenter = (TabPresenter) target;
                if (!(view.getTag() instanceof StudentGroup) || presenter.group.isReadOnly()) {
                    return false;
                }
                StudentGroup studentGroup = (StudentGroup) view.getTag();
                presenter.syncLock.toggle(studentGroup.getId());
                presenter.refreshColumnValues();
                for (StudentGroup selected : presenter.studentGroups) {
                    if (presenter.syncLock.contains(selected.getId())) {
                        presenter.highlightRow(presenter.indexOfStudent(selected), -1, true, false, false);
                    }
                }
                return true;
            }
            case 2:
                ((NumpadView) target).appendInput(null);
                return true;
            default:
                throw new IllegalStateException("CellLongClickListener kind " + kind);
        }
    }
}
