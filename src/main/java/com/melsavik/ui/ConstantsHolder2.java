package com.melsavik.ui;

import com.melsavik.domain.Constants;

public abstract class ConstantsHolder2 {
   public static final ChipCreator instance = new ChipCreator((byte) 11);

   static {
      // Reading the field makes sure Constants is initialized.
      int defaultValue = Constants.DEFAULT_VALUE;
   }
}
