/*
 * Turns the AI rubric form of an AiRubricGenerateDialog into one JSON request and starts
 * CreateWorkGroupTask with it. onAttach reads the owner's binding, selected folder, result type
 * and performance levels into a single JsonObject. If the dialog is no longer added, onAttach only
 * tears down the progress dialog. onDetach does the same teardown. Slider moves reach accept2,
 * which refreshes the performance value label.
 */
package com.melsavik.ui;

import android.widget.EditText;

import com.melsavik.dto.ai.AIAttachment;
import com.melsavik.model.Folder;
import com.melsavik.widget.AIAttachmentsView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;

public final class AiGenerationRequest implements ValueCallback3<ProgressChange>, LifecycleListener, com.melsavik.widget.AdditioSeekBar.OnSeekChangeListener {

    /**
     * The dialog whose form fields and progress dialog every callback here reads or clears.
     */
    public final AiRubricGenerateDialog owner;

    public AiGenerationRequest(AiRubricGenerateDialog screen) {
        owner = screen;
    }

    @Override
    public void onAttach() {
        AiRubricGenerateDialog owner = this.owner;
        // A dialog that is no longer added has no form to read, so the progress dialog is
        // dismissed and its field cleared instead of sending a request.
        if (!owner.isAdded()) {
            DialogUtils.dismissDialogSafely(owner.progressDialog);
            owner.progressDialog = null;
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("stage", owner.binding.stageInput.getText().toString().trim());
        object.addProperty("course", owner.binding.courseInput.getText().toString().trim());
        object.addProperty("subject", owner.binding.subjectInput.getText().toString().trim());
        object.addProperty("topic", owner.binding.topicInput.getText().toString().trim());
        // Seek bars start at 0, so progress 0 means one column and progress 4 means five. The same
        // +1 applies to rows and to the level count passed to copyLevels below.
        object.addProperty("columns_count", Integer.valueOf(owner.binding.columnsSeekBar.getProgress() + 1));
        object.addProperty("rows_count", Integer.valueOf(owner.binding.rowsSeekBar.getProgress() + 1));
        object.addProperty("result_type", Integer.valueOf(owner.resultType));
        object.addProperty("use_equal_weight_in_rows", Boolean.valueOf(owner.binding.equalWeightCheckBox.isChecked()));
        Folder folder = owner.selectedFolder;
        if (folder != null) {
            object.addProperty("folder_id", folder.getId().toString());
        }
        if (owner.binding.performanceLevelsCheckBox.isChecked()) {
            JsonArray levelsArray = new JsonArray();
            // copyLevels gets the same column count that is sent as columns_count.
            ArrayList levels = AiRubricLevelsDialog.copyLevels(owner.activity, owner.performanceLevels, owner.binding.columnsSeekBar.getProgress() + 1);
            for (Object level : levels) {
                PerformanceLevel performanceLevel = (PerformanceLevel) level;
                JsonObject levelObject = new JsonObject();
                // The isInfinite test matters because Math.floor returns an infinite value
                // unchanged, so infinity would otherwise pass the whole-number test and be cast to
                // long. NaN fails the equality and stays a double. For example, 3.0 is sent as 3
                // and 2.5 as 2.5.
                double value = DialogUtils.parseDoubleOrZero(performanceLevel.value);
                // Whole numbers are sent as integers
                levelObject.add("value", value == Math.floor(value) && !Double.isInfinite(value)
                        ? new JsonPrimitive(Long.valueOf((long) value))
                        : new JsonPrimitive(Double.valueOf(value)));
                levelObject.addProperty("label", performanceLevel.label);
                levelsArray.add(levelObject);
            }
            object.add("performance_levels", levelsArray);
        }
        // max_value is sent only for result type 2 with its checkbox ticked. It is left out when
        // the field is blank rather than sent as 0.
        if (owner.resultType == 2 && owner.binding.maxValueCheckBox.isChecked()) {
            String maxInputText = owner.binding.maxValueInput.getTextString().trim();
            if (!maxInputText.isEmpty()) {
                object.addProperty("max_value", Double.valueOf(DialogUtils.parseDoubleOrZero(maxInputText)));
            }
        }

        AIAttachmentsView aIAttachmentsView = owner.binding.attachmentsView;
        JsonArray attachmentsArray = new JsonArray();
        Iterator it = aIAttachmentsView.attachments.iterator();
        while (it.hasNext()) {
            AIAttachment aIAttachment = (AIAttachment) it.next();
            // Only attachments whose isReady returns true are serialised; the rest are skipped
            // without error.
            if (aIAttachment.isReady()) {
                attachmentsArray.add(aIAttachment.toJson());
            }
        }
        object.add("attachments", attachmentsArray);
        // The context text is sent only when at least one ready attachment went into the array;
        // otherwise an empty string is sent.
        object.addProperty("attachments_context", attachmentsArray.size() > 0 ? ((EditText) aIAttachmentsView.contextBinding.contextInput).getText().toString().trim() : "");
        // The request object is handed off whole, and nothing here waits for the task or touches
        // the progress dialog afterwards.
        new CreateWorkGroupTask(owner, object, (byte) 1).execute();
    }

    @Override
    public void onDetach() {
        DialogUtils.dismissDialogSafely(owner.progressDialog);
        owner.progressDialog = null;
    }

    @Override
    public void accept2(ProgressChange progressChange) {
        // Shows the one-based value, so progress 4 is displayed as 5.
        owner.binding.tvPerformanceValue.setText(String.format("%d", new Object[]{Integer.valueOf(progressChange.progress + 1)}));
    }

    /** The form's performance levels slider (AiRubricGenerateDialog): its new position, shown as accept2 shows it. */
    @Override
    public void onSeekChanged(int progress) {
        accept2(new ProgressChange(progress));
    }
}
