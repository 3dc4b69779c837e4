/*
 * Reads elevation overlay settings from the context's theme once, at construction: an enabled
 * flag, the overlay, accent and surface colours, and the display density, all kept in final
 * fields.
 */
package com.melsavik.ui;

import android.content.Context;

import com.melsavik.additio.R;

public final class ElevationOverlayHelper {

  /**
   * Math.round returns a long, 5 here, which is then narrowed to int.
   */
  public static final int DEFAULT_ELEVATION = (int) Math.round(5.1000000000000005);

  public final boolean enabled;

  public final int overlayColor;

  public final int accentColor;

  public final int colorSurface;

  public final float displayDensity;

  public ElevationOverlayHelper(Context context) {
    this.enabled =
        ThemeAttrs.resolveBoolean(
            context.getTheme(), R.attr.elevationOverlayEnabled, false);

    this.overlayColor =
            FontResultCallback.resolveColor(context, R.attr.elevationOverlayColor);
    this.accentColor =
            FontResultCallback.resolveColor(context, R.attr.elevationOverlayAccentColor);
    this.colorSurface =
            FontResultCallback.resolveColor(context, R.attr.colorSurface);
    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }
}
