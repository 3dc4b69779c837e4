/*
 * Checked-change listener carrying a byte tag; onCheckedChanged only reads the tag and both
 * private handlers have empty bodies, so a check change does nothing.
 */
package com.melsavik.ui;

import android.widget.CompoundButton;

public final class CheckedChangeListener3 implements android.widget.CompoundButton.OnCheckedChangeListener {
   public final byte tag;

   public CheckedChangeListener3(byte tag) {
      this.tag = tag;
   }

   private void onCheckChangedSecondary(CompoundButton button, boolean isChecked) {
   }

   private void onCheckChangedPrimary(CompoundButton button, boolean isChecked) {
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      byte currentTag = tag;
   }
}
