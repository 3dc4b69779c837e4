/*
 * Handles the debounced button clicks of AiSelectItemsDialog, with action choosing the button: 0
 * returns to step 0, 1 asks to close, and any other value submits the selection. Submitting more
 * than 12 items shows an alert that states the limit. Otherwise the items are posted to the parent
 * fragment manager as a fragment result and the dialog is dismissed.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.dto.SerializableContainer;

import java.util.List;

public final class AiSelectClickListener extends DebouncedClickListener {
   public final AiSelectItemsDialog fragment;
   public final byte action;

   public AiSelectClickListener(AiSelectItemsDialog fragment, byte action) {
      super();
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onDebouncedClick(View view) {
      switch(this.action) {
      case 0:
         this.fragment.showStep(0, null);
         break;
      case 1:
         this.fragment.confirmClose();
         break;
      default:
         List selectedItems = this.fragment.itemsFragment.collectSelectedItems();
         if (selectedItems.size() > 12) {
            int messageId;
            // The alert text names what is being chosen, by dialogType, and an unknown type falls
            // back to the key-skills text.
            switch(this.fragment.dialogType) {
            case 0:
               messageId = R.string.max_key_skills_selected;
               break;
            case 1:
               messageId = R.string.max_specific_skills_selected;
               break;
            case 2:
               messageId = R.string.max_standards_selected;
               break;
            default:
               messageId = R.string.max_key_skills_selected;
            }

            String message = String.format(this.fragment.getString(messageId), 12);
            AlertDialogBuilder builder = new AlertDialogBuilder(this.fragment.getContext(), null);
            builder.showTwoLineMessage(this.fragment.getString(R.string.alert), message);
         } else {
            // The fragment listening on RequestKeyAISelectItems reads ResultType and
            // ResultSelectedItems; the list is wrapped in SerializableContainer so putSerializable
            // can store it.
            Bundle result = WindowUtils.createBundle(-1, "ResultCode");
            result.putInt("ResultType", this.fragment.dialogType);
            result.putSerializable("ResultSelectedItems", new SerializableContainer(selectedItems));
            this.fragment.getParentFragmentManager().setFragmentResult("RequestKeyAISelectItems", result);
            this.fragment.dismiss();
         }
      }

   }
}
