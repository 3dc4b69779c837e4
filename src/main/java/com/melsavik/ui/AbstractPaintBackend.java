/*
 * Adds a paint configuration and fill, text and stroke Paint fields to AbstractAndroidBackend,
 * passing the store straight through.
 */
package com.melsavik.ui;

import android.graphics.Paint;

public abstract class AbstractPaintBackend extends AbstractAndroidBackend {

  public PaintConfig config;

  public Paint fillPaint;

  public Paint textPaint;
  public Paint strokePaint;

  public AbstractPaintBackend(Object store) {
    super(store);
  }

}
