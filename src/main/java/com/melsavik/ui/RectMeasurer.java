/*
 * Single-method callback that turns a RectF into one float measurement.
 */
package com.melsavik.ui;

import android.graphics.RectF;

public interface RectMeasurer {

    float measure(RectF rect);

}
