/*
 * A callback with one method that receives a ValueAnimator2.
 */
package com.melsavik.ui;

public interface ResultListener {
    void onResult(ValueAnimator2 valueAnimator2);
}
