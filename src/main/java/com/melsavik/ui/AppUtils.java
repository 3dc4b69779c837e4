/*
 * Static color and file-name helpers, plus two shared constants.
 */
package com.melsavik.ui;

import android.content.pm.PackageManager;

/** Static utility helpers. */
public abstract class AppUtils {

  public static final java.lang.String SYNC_BASE_URL = "https://sync.company.example/v1/";

  public static final int DEFAULT_SEQUENCE[] = new int[] { 1, 2, 3, 4, 5, 6, 7 };

  /**
   * Scales the color's current alpha by the factor and keeps RGB as is, so alpha 200 with factor
   * 0.5 becomes 100.
   */
  public static int withAlpha(int color, float alpha) {
    return android.graphics.Color.argb(Math.round(android.graphics.Color.alpha(color) * alpha),
      android.graphics.Color.red(color), android.graphics.Color.green(color),
      android.graphics.Color.blue(color));
  }

  public static java.lang.String fileNameWithoutExtension(
      final java.lang.String path) {
    // Throws NullPointerException at once when path is null.
    path.getClass();
    final java.lang.String fileName =
      new java.io.File(path).getName();
    // The last dot wins, so "a.tar.gz" gives "a.tar"; a name with no dot comes back whole.
    int dotIndex = fileName.lastIndexOf('.');
    if (dotIndex == -1) return fileName;
    return fileName.substring(0, dotIndex);
  }
}
