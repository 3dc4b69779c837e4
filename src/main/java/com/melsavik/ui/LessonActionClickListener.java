package com.melsavik.ui;

import android.view.View;

import com.melsavik.model.GroupLessons;
import com.melsavik.widget.FloatLabeledEditText;

/**
 * The lesson dialog's header buttons (GroupLessonsDialogFragment): 0 back closes it unchanged,
 * 1 save writes the form into the group editor's lesson at the dialog's position and closes it.
 */
public final class LessonActionClickListener extends DebouncedClickListener {

    public final GroupLessonsDialogFragment fragment;
    public final byte kind;

    public LessonActionClickListener(GroupLessonsDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onDebouncedClick(View view) {
        GroupLessonsDialogFragment fragment = this.fragment;
        if (kind == 1) {
            GroupEditDialogFragment parent = fragment.parentFragment;
            if (parent != null && parent.lessonsAdapter != null && fragment.position >= 0
                    && fragment.position < parent.lessonsAdapter.items.size()) {
                GroupLessons lesson = parent.lessonsAdapter.items.get(fragment.position);
                lesson.setDay(fragment.dayIndex);
                lesson.setStartTime(fragment.startTime);
                lesson.setEndTime(fragment.endTime);
                lesson.setRepeat(fragment.repetitionIndex);
                lesson.setStartDate(fragment.startDate);
                lesson.setEndDate(fragment.endDate);
                lesson.setClassroom(((FloatLabeledEditText) fragment.binding.classroomEdit).getTextString());
                parent.lessonsAdapter.notifyDataSetChanged();
            }
        }
        fragment.dismiss();
    }
}
