/*
 * Debounced click handler for a MagicBoxFragment rubric grid whose mode selects toggling a mark
 * for a tapped cell, confirming the edited marks, or closing the dialog. Cell taps edit the
 * owner's shared selectedMarks list in place, and confirmation compares it with the marks saved on
 * owner.columnValue.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.model.RubricMark;
import com.melsavik.model.RubricRow;
import com.melsavik.model.RubricValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class RubricCellClickListener extends DebouncedClickListener {
   public final byte mode;
   public final MagicBoxFragment owner;

   public RubricCellClickListener(MagicBoxFragment owner) {
      super(150L);
      this.mode = 0;
      this.owner = owner;
   }

   public RubricCellClickListener(MagicBoxFragment owner, byte mode) {
      super(999L);
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onDebouncedClick(View view) {
      byte mode = this.mode;
      MagicBoxFragment owner = this.owner;
      switch(mode) {
      case 0:
         // Untagged views are ignored. At most one mark per row is used: the first selected mark
         // that ValueMatcher mode 3 accepts for the value's row.
         RubricValue value = (RubricValue)view.getTag();
         if (value != null) {
            RubricRow row = value.getRubricRow();
            ValueMatcher matcher = new ValueMatcher(row, (byte)3);
            ArrayList rowMarks = com.google.common.collect.Lists.newArrayList(com.google.common.collect.Iterables.filter(owner.selectedMarks, matcher));
            RubricMark mark;
            if (!rowMarks.isEmpty()) {
               mark = (RubricMark)rowMarks.get(0);
            } else {
               mark = null;
            }

            // A row marked on value 7 is cleared by tapping 7 and moved by tapping 9; an unmarked
            // row gets a new mark with column value id 0.
            if (mark != null && value.getId().equals(mark.getRubricValueId())) {
               owner.selectedMarks.remove(mark);
            } else if (mark != null) {
               mark.setRubricValueId(value.getId());
            } else {
               RubricMark newMark = new RubricMark();
               newMark.setRubricValueId(value.getId());
               newMark.setColumnValueId(0L);
               owner.selectedMarks.add(newMark);
            }

            owner.refreshGrid();
         }
         break;
      case 1:
         // Set comparison ignores order and duplicates, relying on RubricMark equality.
         Set savedMarks = new HashSet();
         savedMarks.addAll(owner.columnValue.getRubricMarks());
         Set currentMarks = new HashSet();
         currentMarks.addAll(owner.selectedMarks);
         if (!savedMarks.equals(currentMarks)) {
            // With 4 rows, 2 marks trigger the warning while 0 or 4 save directly; the count is of
            // marks, not distinct rows.
            if (!owner.selectedMarks.isEmpty() && owner.selectedMarks.size() < owner.rubric.getRowsCount().intValue()) {
               ConfirmListener listener = new ConfirmListener(owner, (byte)29);
               AlertDialogBuilder builder = new AlertDialogBuilder(owner.context, listener);
               String title = owner.getString(R.string.alert);
               String message = owner.getString(R.string.rubric_unevaluated_rows_warning);
               builder.showYesNoDialog(title, message);
            } else {
               BackgroundTask6 saveTask = new BackgroundTask6(owner);
               saveTask.execute();
            }
         } else {
            // Unchanged marks return the stored column value and jump choice to the parent, then
            // the dialog closes.
            Bundle bundle = new Bundle();
            bundle.putSerializable("MagicBoxColumnValue", owner.columnValue);
            boolean jumpToNextStudent = owner.binding.jumpToNextStudentCheckBox.isChecked();
            bundle.putBoolean("jumpToNextStudent", jumpToNextStudent);
            bundle.putInt("ResultCode", -1);
            owner.getParentFragmentManager().setFragmentResult("RequestKeyMagicBoxRubricGrid", bundle);
            owner.dismiss();
         }
         break;
      default:
         owner.closeDialog();
      }

   }
}
