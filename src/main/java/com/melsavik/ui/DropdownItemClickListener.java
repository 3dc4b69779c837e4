package com.melsavik.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melsavik.additio.R;

/**
 * A pick in the AI planning generator's lists (AiGeneratePlanningFragment): 3 a stage (its courses
 * fill the course list; course and subject start again), 0 a course (its subjects are loaded by
 * BackgroundTask3 0), 1 a subject, 2 a methodology (its position is the methodology sent).
 */
public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final AiGeneratePlanningFragment fragment;
    public final byte kind;

    public DropdownItemClickListener(AiGeneratePlanningFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                fragment.selectedCourse = fragment.findCourseByName(fragment.binding.selectorCourse.getText().toString());
                fragment.resetSubjectSelector();
                if (fragment.selectedCourse != null) {
                    new BackgroundTask3(fragment, fragment.selectedCourse.getId(), (byte) 0).execute();
                }
                fragment.hideKeyboard();
                return;
            case 1:
                fragment.findSubjectByName(fragment.binding.selectorSubject.getText().toString());
                fragment.hideKeyboard();
                return;
            case 2:
                fragment.sessionCounter = position;
                fragment.selectedMethodology = fragment.binding.selectorMethodology.getText().toString();
                fragment.binding.ivMethodology.setImageResource(R.drawable.filled_arrow_down);
                return;
            default:
                fragment.selectedStage = fragment.findStageByName(fragment.binding.selectorEducationalStage.getText().toString());
                fragment.binding.selectorCourse.setSelection("");
                fragment.binding.selectorCourse.setEnable(true);
                fragment.selectedCourse = null;
                fragment.setupSelector(fragment.binding.selectorCourse, fragment.binding.underlineCourse, AiGeneratePlanningFragment.courseNamesOf(fragment.selectedStage));
                fragment.resetSubjectSelector();
                fragment.hideKeyboard();
        }
    }
}
