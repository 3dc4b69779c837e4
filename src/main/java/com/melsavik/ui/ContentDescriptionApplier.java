/*
 * Writes a text description onto a view, choosing how to do it by platform level. At or above
 * minApi, variant 0 goes to ContentDescriptionApi and any other variant to ViewStateHelper. Below
 * minApi, the value is kept in the view tag under tagKey. Only when the new text differs from the
 * stored one does it install an accessibility delegate, store the tag and send a notification
 * carrying importance.
 */
package com.melsavik.ui;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.WeakHashMap;

public final class ContentDescriptionApplier {
   public final Class valueType;
   public final int tagKey;
   public final byte importance;
   public final byte variant;
   public final byte minApi;

   /**
    * importance and minApi are narrowed to byte, which keeps only the low 8 bits, so both must lie
    * in the range -128 to 127.
    */
   public ContentDescriptionApplier(int tagKey, Class valueType, int importance, int minApi, byte variant) {
      this.variant = variant;
      this.tagKey = tagKey;
      this.valueType = valueType;
      this.importance = (byte)importance;
      this.minApi = (byte)minApi;
   }

   public final void setDescription(View view, CharSequence description) {
      if (Build.VERSION.SDK_INT >= this.minApi) {
         switch (this.variant) {
            case 0:
               ContentDescriptionApi.setDescription(view, description);
               break;
            default:
               ViewStateHelper.setStateDescription(view, description);
         }
      } else {
         AccessibilityHelper helper = null;
         Object current;
         if (Build.VERSION.SDK_INT >= this.minApi) {
            switch (this.variant) {
               case 0:
                  current = ContentDescriptionApi.getDescription(view);
                  break;
               default:
                  current = ViewStateHelper.getStateDescription(view);
            }
         } else {
            // Older platforms keep the value in a view tag
            current = view.getTag(this.tagKey);
            // A tag of the wrong type counts as unset, so any non-null description is then treated
            // as a change.
            if (!this.valueType.isInstance(current)) {
               current = null;
            }
         }

         // TextUtils.equals compares text content and treats two nulls as equal. For example, a
         // stored "Done" and a new "Done" skip the update and send no notification.
         boolean equals;
         switch (this.variant) {
            case 0:
               equals = TextUtils.equals((CharSequence) current, description);
               break;
            default:
               equals = TextUtils.equals((CharSequence) current, description);
         }

         if (!equals) {
            WeakHashMap viewMap = ViewCompatHelper.viewMap;
            View.AccessibilityDelegate delegate = DelegateAccessor.getAccessibilityDelegate(view);
            // Any existing delegate is kept. An adapter that already wraps a compat helper yields
            // that helper, any other delegate gets wrapped in a new helper, and a view with no
            // delegate gets a fresh helper.
            if (delegate != null) {
               if (delegate instanceof DelegateAdapter) {
                  helper = ((DelegateAdapter) delegate).compat;
               } else {
                  helper = new AccessibilityHelper(delegate);
               }
            }

            ViewCompatHelper.setAccessibilityDelegate(view, helper == null ? new AccessibilityHelper() : helper);
            // The tag becomes the stored value that the next call compares against.
            view.setTag(this.tagKey, description);
            ViewCompatHelper.notifyStateChanged(view, this.importance);
         }
      }

   }
}
