/*
 * Handles clicks in a rubric grid dialog, with the behaviour chosen by an action byte fixed at
 * construction. With no column value and no column configuration attached, the grid is in editing
 * mode, and clicks open editors for rows, values, columns or the whole rubric. With either one
 * attached, value taps set or clear one mark per row, and the save action returns the marks. Each
 * editor is opened after a fragment result listener is registered, so its result comes back
 * through a callback.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricColumn;
import com.melsavik.model.RubricMark;
import com.melsavik.model.RubricRow;
import com.melsavik.model.RubricValue;

public final class RubricClickHandler extends DebouncedClickListener {
   public final byte action;
   public final RubricGridDialog fragment;

   /**
    * This constructor passes 999 to the superclass. The one-argument form passes 150 instead and
    * fixes action 1, the value-tap behaviour.
    */
   public RubricClickHandler(RubricGridDialog f, byte a) {
      super(999L);
      this.action = a;
      this.fragment = f;
   }

   public RubricClickHandler(RubricGridDialog rubricGridDialog) {
      super(150L);
      this.action = 1;
      this.fragment = rubricGridDialog;
   }

   @Override
   public final void onDebouncedClick(View view) {
      RubricGridDialog grid = this.fragment;
      byte kind = this.action;
      switch(kind) {
         case 0:
            // Action 0: row headers are editable only in editing mode, and a view without a
            // RubricRow tag is ignored.
            if (grid.columnValue == null && grid.columnConfig == null) {
               RubricRow rubricRow = (RubricRow)view.getTag();
               if (rubricRow != null) {
                  androidx.fragment.app.FragmentManager manager = grid.getParentFragmentManager();
                  PlanningFragment planningFragment = new PlanningFragment();
                  Bundle newParams = new Bundle();
                  newParams.putSerializable("RubricRow", rubricRow);
                  planningFragment.setArguments(newParams);
                  // The listener is tied to grid.self's lifecycle. A later registration under this
                  // same key, which actions 1 and default also use, replaces it.
                  manager.setFragmentResultListener("RequestKeyRubricGridValue", grid.self, new PlanningCallbacks(this, (byte)27));
                  planningFragment.showSafely(manager);
               }
            }
            break;
         case 1: {
            RubricGridDialog activity = grid.self;
            // Uses the parent fragment manager when the dialog is added, otherwise falls back to
            // the host activity's manager. It stays null when neither exists, which blocks the
            // editor below.
            androidx.fragment.app.FragmentManager transaction = null;
            if (activity.isAdded()) {
               transaction = activity.getParentFragmentManager();
            } else if (activity.getActivity() != null) {
               transaction = activity.getActivity().getSupportFragmentManager();
            }

            RubricValue rubricValue = (RubricValue)view.getTag();
            if (grid.columnValue == null && grid.columnConfig == null && rubricValue != null && transaction != null) {
               RubricEditFragment newFragment = new RubricEditFragment();
               Bundle args = new Bundle();
               args.putSerializable("RubricValue", rubricValue);
               newFragment.setArguments(args);
               transaction.setFragmentResultListener("RequestKeyRubricGridValue", activity, new CallbackHolder(this, (byte)20));
               newFragment.showSafely(transaction);
            } else if ((grid.columnValue != null || grid.columnConfig != null) && rubricValue != null) {
               // Marks are kept one per row, so the existing mark for the tapped value's row
               // decides whether to clear, replace or add.
               RubricMark existingMark = rubricValue.getRubricRow().findMark(grid.rubricMarks);
               // Example: a row is marked with value A. Tapping A removes that mark, while tapping
               // B replaces it with a new mark for B tied to the current column value.
               if (existingMark != null && existingMark.getRubricValue().equals(rubricValue)) {
                  grid.removeMark(existingMark);
               } else if (existingMark != null) {
                  grid.removeMark(existingMark);
                  RubricMark mark = new RubricMark();
                  mark.setRubricValue(rubricValue);
                  mark.setColumnValue(grid.columnValue);
                  grid.rubricMarks.add(mark);
               } else {
                  RubricMark mark = new RubricMark();
                  mark.setRubricValue(rubricValue);
                  mark.setColumnValue(grid.columnValue);
                  grid.rubricMarks.add(mark);
               }

               grid.updateMarkLabels();
            }
            break;
         }
         case 2: {
            final RubricGridDialog self = grid.self;
            ColumnValue columnValue = grid.columnValue;
            if (columnValue == null && grid.columnConfig == null) {
               // Action 2 in editing mode reports result code -1 under the grid request key and
               // closes the dialog.
               final Bundle params = WindowUtils.createIntBundle(-1, "ResultCode");
               grid.getParentFragmentManager().setFragmentResult("RequestKeyRubricGrid", params);
               grid.dismiss();
            } else {
               if (columnValue != null) {
                  columnValue.refresh();
                  // Work starts only when the marks differ from the saved copies. Unchanged marks
                  // fall through to the configuration check or to the plain result below.
                  if (!grid.rubricMarks.equals(grid.markCopies)) {
                     // A partial marking asks for confirmation first. With a four-row rubric, one
                     // to three marks show the warning, while zero or four marks go straight to
                     // the background task.
                     if (!grid.rubricMarks.isEmpty() && grid.rubricMarks.size() < grid.rubric.getRowsCount().intValue()) {
                        UnevaluatedRowsAction confirmAction = new UnevaluatedRowsAction(grid, (byte)0);
                        new AlertDialogBuilder(self, confirmAction).showYesNoDialog(grid.getString(R.string.alert), grid.getString(R.string.rubric_unevaluated_rows_warning));
                        return;
                     }
                     (new BackgroundTask3(grid)).execute();
                     return;
                  }
               }

               if (grid.columnConfig != null) {
                  if (!grid.rubricMarks.isEmpty() && grid.rubricMarks.size() < grid.rubric.getRowsCount().intValue()) {
                     // The confirmation action gets 1 here, where the column-value path gives it
                     // 0.
                     UnevaluatedRowsAction confirmAction = new UnevaluatedRowsAction(grid, (byte)1);
                     new AlertDialogBuilder(self, confirmAction).showYesNoDialog(grid.getString(R.string.alert), grid.getString(R.string.rubric_unevaluated_rows_warning));
                  } else {
                     grid.returnMarksAndDismiss();
                  }
               } else {
                  // This branch is reached with a column value whose marks are unchanged. It
                  // returns that value, the jump-to-next-student switch state and result code -1.
                  Bundle params = new Bundle();
                  params.putSerializable("ColumnValue", grid.columnValue);
                  params.putBoolean("jumpToNextStudent", grid.binding.jumpToNextStudentSwitch.isChecked());
                  params.putInt("ResultCode", -1);
                  grid.getParentFragmentManager().setFragmentResult("RequestKeyRubricGrid", params);
                  grid.dismiss();
               }
            }
            break;
         }
         case 3:
            grid.returnResultAndDismiss();
            break;
         case 4: {
            // Action 4 opens the whole-rubric editor, and its result arrives under a separate
            // request key.
            Rubric rubric = grid.rubric;
            RubricDialogFragment dialog = new RubricDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable("Rubric", rubric);
            dialog.setArguments(args);
            androidx.fragment.app.FragmentManager transaction = grid.getParentFragmentManager();
            transaction.setFragmentResultListener("RequestKeyRubric", grid.self, new StandardGroupMapper(this, (byte)6));
            dialog.showSafely(transaction);
            break;
         }
         default:
            // Any action byte outside 0 to 4 edits a column header. It also works only in editing
            // mode, and only for views tagged with a RubricColumn.
            if (grid.columnValue == null && grid.columnConfig == null) {
               RubricColumn rubricColumn = (RubricColumn)view.getTag();
               if (rubricColumn != null) {
                  androidx.fragment.app.FragmentManager transaction = grid.getParentFragmentManager();
                  RubricEditFragment editFragment = new RubricEditFragment();
                  Bundle bundle = new Bundle();
                  bundle.putSerializable("RubricColumn", rubricColumn);
                  editFragment.setArguments(bundle);
                  transaction.setFragmentResultListener("RequestKeyRubricGridValue", grid.self, new CallbackHolder(this, (byte)21));
                  editFragment.showSafely(transaction);
               }
            }
      }

   }
}
