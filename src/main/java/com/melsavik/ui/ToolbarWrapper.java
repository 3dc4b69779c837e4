/*
 * Keeps a Toolbar in step with a display-options bit mask. Bit 4 drives the navigation icon and
 * its description, bits 1 and 2 the logo, bit 8 the title and subtitle, and 0x10 the custom view.
 * setDisplayOptions stores the new mask before calling the update helpers, because they read the
 * stored field.
 */
package com.melsavik.ui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * Applies display option flags to a {@link Toolbar}.
 */
public final class ToolbarWrapper implements ToolbarWidget {

   public Toolbar toolbar;

   public Drawable navigationIcon;

   public boolean titleSet;

   public Drawable logo;

   public CharSequence subtitle;

   public Drawable defaultNavigationIcon;

   public Drawable defaultLogo;

   public int defaultNavigationDescription;

   public CharSequence navigationDescription;

   public int displayOptions;

   public View customView;

   public Window.Callback windowCallback;

   public boolean menuPrepared;

   public CharSequence title;

   public ActionMenuPresenter menuPresenter;

    /**
     * Sets the navigation content description, falling back to the default resource when none is set.
     */
    public final void updateNavigationDescription() {
      // Does nothing unless bit 4 is set; TextUtils.isEmpty treats null and an empty description
      // alike.
      if ((this.displayOptions & 4) != 0) {
         boolean descriptionEmpty = TextUtils.isEmpty(navigationDescription);
         if (descriptionEmpty) {
            toolbar.setNavigationContentDescription(defaultNavigationDescription);
         } else {
            toolbar.setNavigationContentDescription(navigationDescription);
         }
      }
    }

    /**
     * Shows the logo, or the default one, according to the display options.
     */
    public final void updateLogo() {
      Drawable toDisplay;
      int displayOptions = this.displayOptions;
      if ((displayOptions & 2) != 0) {
         // Bit 2 shows a logo and bit 1 prefers this wrapper's own logo. With options 3 and a logo
         // set, that logo shows; with options 3 and no logo, or with 2 alone, defaultLogo shows;
         // without bit 2 the logo is cleared.
         toDisplay = (displayOptions & 1) != 0
                 ? (this.logo != null ? this.logo : defaultLogo)
                 : defaultLogo;
      } else {
          toDisplay = null;
      }

      toolbar.setLogo(toDisplay);
   }

   public final void setDisplayOptions(int newDisplayOptions) {
      int changeBits;
      Toolbar localToolbar;
      localToolbar = toolbar;
      // XOR keeps only the bits that changed, so untouched groups are left alone. Going from 10
      // (8|2) to 6 (4|2) gives 12, which shows the navigation icon and clears the title and
      // subtitle.
      changeBits = displayOptions ^ newDisplayOptions;
      displayOptions = newDisplayOptions;
      if (changeBits != 0 ) {
         if ((changeBits & 4) != 0 ) {
            if ((newDisplayOptions & 4) != 0) {
               updateNavigationDescription();
            }
            if ((displayOptions & 4) != 0) {
                // A null icon falls back to the default one.
                Drawable icon = this.navigationIcon != null ? this.navigationIcon : this.defaultNavigationIcon;
                localToolbar.setNavigationIcon(icon);
            } else {
               localToolbar.setNavigationIcon(null);
            }
         }

         if ((changeBits & 3) != 0 ) {
            updateLogo();
         }

         if ((changeBits & 8) != 0) {
            if ((newDisplayOptions & 8) != 0) {
               localToolbar.setTitle(title);
               localToolbar.setSubtitle(subtitle);
            } else {
               localToolbar.setTitle(null);
               localToolbar.setSubtitle(null);
            }
         }
         // With no custom view set, toggling 0x10 has no effect.
         if ((changeBits & 0x10) != 0 && customView != null) {
            if ((newDisplayOptions & 0x10) != 0) {
               localToolbar.addView(customView);
            } else {
               localToolbar.removeView(customView);
            }
         }
      }
   }
}
