/*
 * Holds a font as either a resource id or a Typeface: the id constructor leaves typeface null, and
 * the Typeface constructor leaves resourceId at 0.
 */
package com.melsavik.ui;

import android.graphics.Typeface;

public final class Response2 {

   public final Typeface typeface;
   public final int resourceId;

   public Response2(int apiResource) {
      typeface = null;
      resourceId = apiResource;

   }

   public Response2(Typeface typeface) {
      this.typeface = typeface;
      resourceId = 0;
   }
}
