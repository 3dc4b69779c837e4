package com.melsavik.ui;

import android.content.DialogInterface;
import android.os.Bundle;

public final class DialogClickListener8 implements DialogInterface.OnClickListener {
   public final byte tag;
   public final PlanningSectionActivityDialog dialog;

   public DialogClickListener8(PlanningSectionActivityDialog dialog, byte tag) {
      this.tag = tag;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      // Only the positive button does anything. Tag 0 sends
      // result code 0 under the planning request key and then dismisses. Any other tag runs
      // SaveSectionTask.
      switch(this.tag) {
      case 0:
         if (which == DialogInterface.BUTTON_POSITIVE) {
            Bundle result = BundleUtils.bundleOf(0, "ResultCode");
            this.dialog.getParentFragmentManager().setFragmentResult("RequestKeyPlanningSectionActivity", result);
            this.dialog.dismiss();
         }
         break;
      default:
         if (which == DialogInterface.BUTTON_POSITIVE) {
            (new SaveSectionTask(this.dialog, (byte)1)).execute();
         }
      }

   }
}
