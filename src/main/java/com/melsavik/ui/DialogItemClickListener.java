package com.melsavik.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melsavik.additio.R;

import java.util.ArrayList;

/**
 * A pick in the AI rubric generator's lists (AiRubricGenerateDialog): 0 a stage (its courses fill
 * the course list; course and subject start again), 1 a course (its subjects are loaded by
 * BackgroundTask3 1), 2 a subject, 3 a result type (its position: 0 sum, 1 percent, 2 mean; the
 * maximum rows follow it).
 */
public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final AiRubricGenerateDialog dialog;
    public final byte kind;

    public DialogItemClickListener(AiRubricGenerateDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                dialog.selectedStage = dialog.findStage(dialog.binding.selectorEducationalStage.getText().toString());
                dialog.binding.selectorCourse.setSelection("");
                dialog.binding.selectorCourse.setEnable(true);
                dialog.selectedCourse = null;
                dialog.setupSelector(dialog.binding.selectorCourse, dialog.binding.underlineCourse, AiRubricGenerateDialog.getCourseNames(dialog.selectedStage));
                dialog.clearSubjectSelector();
                dialog.hideKeyboard();
                return;
            case 1:
                dialog.selectedCourse = dialog.findCourse(dialog.binding.selectorCourse.getText().toString());
                dialog.clearSubjectSelector();
                if (dialog.selectedCourse != null) {
                    new BackgroundTask3(dialog, dialog.selectedCourse.getId(), (byte) 1).execute();
                }
                dialog.hideKeyboard();
                return;
            case 2:
                dialog.findSubject(dialog.binding.selectorSubject.getText().toString());
                dialog.hideKeyboard();
                return;
            default:
                dialog.resultType = position;
                dialog.updateCurriculumVisibility();
                dialog.binding.ivResultType.setImageResource(R.drawable.filled_arrow_down);
        }
    }
}
