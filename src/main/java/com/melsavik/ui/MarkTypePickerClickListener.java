/*
 * Click handler for the mark type picker dialog, with kind choosing the action. Kind 0 sends a
 * result bundle to the parent fragment manager under "RequestKeyMarkTypePickerType" and dismisses
 * the dialog; any other kind toggles the dialog's checkbox.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;

public final class MarkTypePickerClickListener extends DebouncedClickListener {
   
   public final byte kind;
   public final MarkTypeValuePickerDialog owner;
   
   public MarkTypePickerClickListener(MarkTypeValuePickerDialog owner, byte kind) {
      super(999L);
         this.kind = kind;
         this.owner = owner;
   }

   @Override
   public final void onDebouncedClick(View view) {
      MarkTypeValuePickerDialog dialog = this.owner;
      switch (this.kind) {
         case 0: {
            // Column value and config are added only when set. The mark type value and index keys
            // are stored with null, so the receiver finds them present but empty, and ResultCode
            // is -1.
            Bundle result = new Bundle();

            ColumnValue columnValue = dialog.columnValue;
            if (columnValue != null) {
               result.putSerializable("ColumnValue", columnValue);
            }

            ColumnConfig columnConfig = dialog.columnConfig;
            if (columnConfig != null) {
                result.putSerializable("ColumnConfig", columnConfig);
            }

            result.putSerializable("MarkTypeValue", null);
            // The checkbox held in binding.container carries whether to jump to the next student.
            result.putBoolean("jumpToNextStudent", ((CheckBox) dialog.binding.container).isChecked());
            result.putSerializable("MarkTypeIndex", null);
            result.putInt("ResultCode", -1);
            dialog.getParentFragmentManager().setFragmentResult("RequestKeyMarkTypePickerType", result);
            // Recorded before the dialog is dismissed, so the dialog can tell that a result was
            // already delivered.
            dialog.resultDelivered = true;
            dialog.dismiss();
            break;
         }
        default: {
           // Here the click only flips the checkbox; no result is sent and the dialog stays open.
           CompoundButton checkBox = (CheckBox) dialog.binding.container;
           checkBox.setChecked(!checkBox.isChecked());
           break;
        }

      }
   }
}
