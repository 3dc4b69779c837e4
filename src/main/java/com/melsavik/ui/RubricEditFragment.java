package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricColumn;
import com.melsavik.model.RubricValue;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import java.text.DecimalFormat;

/**
 * The rubric grid's editor of a cell or a level (RubricClickHandler), the sibling of the criterion
 * editor PlanningFragment. Argument "RubricValue" (state 2): the cell's description (DETAIL).
 * Argument "RubricColumn" (state 3): the level's title and mark (NUMERIC_VALUE, with its text form
 * TEXT_VALUE "0.##"); a level can be deleted while the rubric keeps another one and no column uses
 * the rubric. The result ("RequestKeyRubricGridValue") carries the entity under its argument key.
 */
public class RubricEditFragment extends RubricGridValueDialog {
    public final RubricEditFragment self = this;
    public RubricValue rubricValue;
    public RubricColumn rubricColumn;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("RubricValue")) {
            rubricValue = (RubricValue) arguments.getSerializable("RubricValue");
            state = 2;
        } else if (arguments != null && arguments.containsKey("RubricColumn")) {
            rubricColumn = (RubricColumn) arguments.getSerializable("RubricColumn");
            state = 3;
        }
    }

    @Override
    public final Rubric getRubric() {
        // Only a level can be deleted, and only while the rubric has another one.
        if (state == 3 && rubricColumn != null && rubricColumn.getRubric().getRubricColumns().size() > 1) {
            return rubricColumn.getRubric();
        }
        return null;
    }

    @Override
    public final void initViews() {
        // The criteria's skills and standards belong to the criterion editor only.
        binding.activityContainer.setVisibility(View.GONE);
        if (state == 2) {
            ((TypefaceTextView) binding.titleText).setText(context.getString(R.string.rubric_value_edit));
            ((FloatLabeledEditText) binding.titleEdit).setVisibility(View.GONE);
            ((FloatLabeledEditText) binding.editNumericValue).setVisibility(View.GONE);
            binding.dividerTitle.setVisibility(View.GONE);
            ((FloatLabeledEditText) binding.descriptionEdit).getEditText().setMinLines(5);
            ((FloatLabeledEditText) binding.descriptionEdit).getEditText().setMaxLines(5);
        } else if (state == 3) {
            ((TypefaceTextView) binding.titleText).setText(context.getString(R.string.rubric_column_edit));
            ((FloatLabeledEditText) binding.editNumericValue).setHint(context.getString(R.string.rubric_column_value));
            ((FloatLabeledEditText) binding.descriptionEdit).setVisibility(View.GONE);
        }
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        // The fields are filled from the entity on a fresh start only.
        if (savedInstanceState != null) {
            return;
        }
        if (state == 2) {
            ((FloatLabeledEditText) binding.descriptionEdit).setText(rubricValue.getDetail() != null ? rubricValue.getDetail() : "");
        } else if (state == 3) {
            ((FloatLabeledEditText) binding.titleEdit).setText(rubricColumn.getTitle() != null ? rubricColumn.getTitle() : "");
            ((FloatLabeledEditText) binding.editNumericValue).setText(rubricColumn.getNumericValue() != null
                    ? new DecimalFormat("0.##").format(rubricColumn.getNumericValue()) : "");
        }
    }

    @Override
    public final boolean hasUnsavedChanges() {
        if (state == 2) {
            String detail = ((FloatLabeledEditText) binding.descriptionEdit).getTextString();
            return rubricValue.getDetail() == null ? !detail.isEmpty() : !rubricValue.getDetail().equals(detail);
        }
        if (state == 3) {
            String title = ((FloatLabeledEditText) binding.titleEdit).getTextString();
            String mark = ((FloatLabeledEditText) binding.editNumericValue).getTextString();
            boolean titleChanged = rubricColumn.getTitle() == null ? !title.isEmpty() : !rubricColumn.getTitle().equals(title);
            boolean markChanged = rubricColumn.getNumericValue() == null
                    ? !mark.isEmpty()
                    : !new DecimalFormat("0.##").format(rubricColumn.getNumericValue()).equals(mark);
            return titleChanged || markChanged;
        }
        return false;
    }

    /** Puts the form into the entity (save, before refreshRows stores it). */
    @Override
    public final void bindListeners() {
        if (state == 2) {
            rubricValue.setDetail(((FloatLabeledEditText) binding.descriptionEdit).getTextString());
        } else if (state == 3) {
            rubricColumn.setTitle(((FloatLabeledEditText) binding.titleEdit).getTextString());
            Double mark = parseMark(((FloatLabeledEditText) binding.editNumericValue).getTextString());
            rubricColumn.setNumericValue(mark);
            rubricColumn.setTextValue(mark != null ? new DecimalFormat("0.##").format(mark) : null);
        }
    }

    /** The mark as typed (a comma counts as the decimal point); empty or unreadable is no mark. */
    static Double parseMark(String text) {
        String value = text.trim().replace(',', '.');
        if (value.isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public final void refreshRows() {
        if (state == 2) {
            rubricValue.update();
        } else if (state == 3) {
            rubricColumn.update();
        }
    }

    @Override
    public final void loadRubricData() {
        if (state == 2) {
            rubricValue.refresh();
        } else if (state == 3) {
            rubricColumn.refresh();
        }
    }

    @Override
    public final void putResult(Bundle bundle) {
        if (state == 2) {
            bundle.putSerializable("RubricValue", rubricValue);
        } else if (state == 3) {
            bundle.putSerializable("RubricColumn", rubricColumn);
        }
    }

    /** Deletes the level (its cells and marks go with it). */
    @Override
    public final void updateRubricUi() {
        if (state == 3 && rubricColumn != null && rubricColumn.getRubric().getRubricColumns().size() > 1) {
            rubricColumn.getRubric().removeRubricColumn(rubricColumn);
        }
    }

    @Override
    public final void showDialog(AlertDialogBuilder alertDialogBuilder) {
        if (rubricColumn != null) {
            alertDialogBuilder.showTwoLineMessage(getString(R.string.alert), getString(R.string.rubric_delete_column));
        }
    }
}
