/*
 * Handles a click that applies a column configuration, first checking for a circular reference
 * when the source column has a formula. The two constructors differ only in parameter order and
 * fix the mode. Kind 0 checks the source against the target column and passes true to the apply
 * step. Kind 1 checks against the target's parent column and passes false. When a cycle is found,
 * a message is shown and the secondary dialog stays open. Otherwise it is dismissed and the
 * default configuration is applied with the callback.
 */
package com.melsavik.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;

public final class CircularReferenceClickListener implements View.OnClickListener {
  public final ColumnConfig targetColumn;
  public final Context context;
  public final ColumnCallback callback;
  public final ColumnConfig sourceColumn;
  public final AlertDialogBuilder dialog;

  public CircularReferenceClickListener(
      final ColumnConfig sourceColumn,
      final Context context,
      final ColumnConfig targetColumn,
      final AlertDialogBuilder dialog,
      final ColumnCallback callback) {
    kind = 0;
    this.sourceColumn = sourceColumn;
    this.context = context;
    this.targetColumn = targetColumn;
    this.dialog = dialog;
    this.callback = callback;
  }

  public CircularReferenceClickListener(
      final ColumnConfig sourceColumn,
      final ColumnConfig targetColumn,
      final Context context,
      final AlertDialogBuilder dialog,
      final ColumnCallback callback) {
    kind = 1;
    this.sourceColumn = sourceColumn;
    this.targetColumn = targetColumn;
    this.context = context;
    this.dialog = dialog;
    this.callback = callback;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        if (sourceColumn.hasFormula()) {
          AppCommons appCommons = (AppCommons) context.getApplicationContext();

          // A false result means a cycle would form, so the method returns before dismissing or
          // applying anything.
          if (!DialogUtils.hasNoCircularReference(appCommons.getDataSession(), sourceColumn, targetColumn)) {
            dialog.showTwoLineMessage(
                context.getString(R.string.formula_generator_circular_references),
                context.getString(R.string.ok));
            return;
          }
        }

        ((AlertDialog) dialog.secondary).dismiss();
        DialogUtils.applyColumnConfigDefault(context, targetColumn, true, callback);
        return;
      }

      default: {
        ColumnConfig sourceSubCol;

        if (sourceColumn.hasFormula()) {
          // When the target has no parent column, the cycle check is skipped and the apply step
          // goes ahead.
          sourceSubCol = targetColumn.getParentColumn();

          if (sourceSubCol != null) {
            AppCommons appCommons = (AppCommons) context.getApplicationContext();

            if (!DialogUtils.hasNoCircularReference(appCommons.getDataSession(), sourceColumn, sourceSubCol)) {
              dialog.showTwoLineMessage(
                  context.getString(R.string.formula_generator_circular_references),
                  context.getString(R.string.ok));
              return;
            }
          }
        }

        ((AlertDialog) dialog.secondary).dismiss();
        DialogUtils.applyColumnConfigDefault(context, targetColumn, false, callback);
      }
    }
  }

  /**
   * Set only by the chosen constructor, so it is always 0 or 1.
   */
  public final byte kind;
}
