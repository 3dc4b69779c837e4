package com.melsavik.ui;

import android.os.Parcelable;

/**
 * What a laid-out item of the week grid tells its layout (WeekEventLayoutParams): hour range,
 * grid cell, span, index and weight, its size and margins, and whether it shows; the layout sets
 * its row and day of week. Like layout params, it travels in a Parcel.
 */
public interface EventLayoutSpec extends Parcelable {
    int getColumn();

    int getDayOfWeek();

    float getEndHour();

    int getIndex();

    int getOrder();

    int getRow();

    int getSpan();

    float getStartHour();

    boolean isVisible();

    float getWeight();

    int getHeight();

    int getWidth();

    int getMarginLeft();

    int getMarginRight();

    int getMarginTop();

    int getMarginBottom();

    void setDayOfWeek(int dayOfWeek);

    void setRow(int row);
}
