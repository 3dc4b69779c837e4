/*
 * Handles the click that pastes a copied column's setup onto a target column. It first refuses a
 * formula source that would form a circular reference with the target, then dismisses the dialog
 * and branches on whether source and target belong to the same group. Each branch either applies
 * the configuration at once through DialogUtils.applyColumnConfigDefault or asks a question. The
 * answer goes to a ColumnDialogClickListener built with mode 0 for the same group or 1 for another
 * group.
 */
package com.melsavik.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.Group;

public final class ColumnCopyClickListener implements View.OnClickListener {
    public final ColumnConfig column;
    public final Context context;
    public final ColumnConfig targetColumn;
    public final AlertDialogBuilder dialog;
    public final BaseFragment2 fragment;
    public final Group group;
    public final ColumnCallback callback;

    public ColumnCopyClickListener(final ColumnConfig column, final Context context, final ColumnConfig targetColumn, final AlertDialogBuilder dialog, final BaseFragment2 fragment, final Group group, final ColumnCallback callback) {
        super();
        this.column = column;
        this.context = context;
        this.targetColumn = targetColumn;
        this.dialog = dialog;
        this.fragment = fragment;
        this.group = group;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        ColumnConfig sourceColumn = this.column;
        // Only formula columns are checked. On a cycle the message is shown in the still-open
        // dialog and the method returns before dismissing it, so the user stays in the dialog.
        if(sourceColumn.isFormula() && !DialogUtils.hasNoCircularReference(((AppCommons)this.context.getApplicationContext()).getDaoSession(), sourceColumn, this.targetColumn)) {
            this.dialog.showTwoLineMessage(this.context.getString(R.string.formula_generator_circular_references), this.context.getString(R.string.ok));
            return;
        }

        ((AlertDialog)this.dialog.tertiary).dismiss();
        if(sourceColumn.isFormula() && !DialogUtils.hasNoCircularReference(((AppCommons)this.context.getApplicationContext()).getDaoSession(), sourceColumn, this.targetColumn)) {
            new AlertDialogBuilder(this.fragment, null).showMessage(this.context.getString(R.string.formula_generator_circular_references));
            return;
        }

        // The source's group is reached through its tab and compared by id with the group being
        // pasted into.
        Group sourceGroup = sourceColumn.getTab().getGroup();
        if(this.group.getId().equals(sourceGroup.getId())) {
            ColumnDialogClickListener listener = new ColumnDialogClickListener(this.context, this.targetColumn, this.callback, ((byte)0));
            boolean hasValues = DialogUtils.hasUserContent(sourceColumn);
            // With autoCopyValues on, values are copied (true) without asking, whatever hasValues
            // says.
            if(((AppCommons)this.context.getApplicationContext()).autoCopyValues) {
                DialogUtils.applyColumnConfigDefault(this.context, this.targetColumn, true, this.callback);
                return;
            }

            // The user is asked only when the source holds user content; otherwise the setup is
            // applied without values (false).
            if(hasValues) {
                new AlertDialogBuilder(this.fragment, listener).showQuestion(this.context.getString(R.string.alert), this.context.getString(R.string.copy_paste_column_question_copy_values));
                return;
            }

            DialogUtils.applyColumnConfigDefault(this.context, this.targetColumn, false, this.callback);
            return;
        }

        ColumnDialogClickListener listener = new ColumnDialogClickListener(this.context, this.targetColumn, this.callback, ((byte)1));
        // Across groups, values can be carried over only for matching students and only for
        // non-formula or copyable-formula columns. In every other case the setup is applied
        // without values.
        if(DialogUtils.hasMatchingStudents(this.group, sourceGroup) && (!sourceColumn.isFormula() || sourceColumn.isCopyableFormula())) {
            new AlertDialogBuilder(this.fragment, listener).showQuestion(this.context.getString(R.string.alert), this.context.getString(R.string.copy_paste_column_question_copy_values_matching_students));
            return;
        }

        DialogUtils.applyColumnConfigDefault(this.context, this.targetColumn, false, this.callback);
    }
}
