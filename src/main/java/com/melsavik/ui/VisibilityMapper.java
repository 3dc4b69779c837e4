/*
 * Converts an Android View's state into the Visibility enum. Codes 0, 4 and 8 are View.VISIBLE,
 * INVISIBLE and GONE, and any other code goes to ExceptionThrower.
 */
package com.melsavik.ui;

import android.view.View;

public final class VisibilityMapper {
   public static Visibility fromView(final View view) {
      view.getClass();
      Visibility visibility;
      // A visible view with alpha exactly 0 draws nothing, so it is reported as INVISIBLE; the
      // getClass call above throws on a null view.
      if(view.getAlpha() == 0.0F && view.getVisibility() == 0) {
         visibility = Visibility.INVISIBLE;
      } else {
         visibility = fromVisibilityCode(view.getVisibility());
      }

      return visibility;
   }

   public static Visibility fromVisibilityCode(final int code) {
      Visibility visibility;
      if(code != 0) {
         if(code != 4) {
            if(code == 8) {
               visibility = Visibility.GONE;
            } else {
               ExceptionThrower.throwIllegalArgumentMessage(CodecUtils.concatIntString(code, "Unknown visibility "));
               visibility = null;
            }
         } else {
            visibility = Visibility.INVISIBLE;
         }
      } else {
         visibility = Visibility.VISIBLE;
      }

      return visibility;
   }
}
