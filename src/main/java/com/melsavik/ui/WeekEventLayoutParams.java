/*
 * Layout parameters for one event in a week grid. Beside the inherited size and margins, they hold
 * the event's day of week, start and end hour, column, row, span, index, weight and visibility.
 * The EventLayoutSpec getters expose these values, and the interface setters can change only the
 * day of week and the row. writeToParcel flattens every value so that CREATOR can rebuild the
 * object.
 */
package com.melsavik.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

public final class WeekEventLayoutParams extends ExtendedMarginParams implements EventLayoutSpec
{
    public int column;
    public int dayOfWeek;
    public float endHour;
    public int index;
    public int row;
    public int span;
    public float startHour;
    public boolean visible;
    public float weight;

    /**
     * CREATOR must read the fields in exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<WeekEventLayoutParams> CREATOR = new ParcelCreatorRouter((byte) 7);

    @Override
    public int getColumn() {
        return this.column;
    }

    @Override
    public int getDayOfWeek() {
        return this.dayOfWeek;
    }

    @Override
    public float getEndHour() {
        return this.endHour;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public int getOrder() {
        // Always 1 for this class, whatever its fields hold.
        return 1;
    }

    @Override
    public int getRow() {
        return this.row;
    }

    @Override
    public int getSpan() {
        return this.span;
    }

    @Override
    public float getStartHour() {
        return this.startHour;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public float getWeight() {
        return this.weight;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getMarginLeft() {
        return this.leftMargin;
    }

    @Override
    public int getMarginRight() {
        return this.rightMargin;
    }

    @Override
    public int getMarginTop() {
        return this.topMargin;
    }

    @Override
    public int getMarginBottom() {
        return this.bottomMargin;
    }

    @Override
    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    @Override
    public void setRow(int row) {
        this.row = row;
    }

    public WeekEventLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekEventLayoutParams(int width, int height) {
        super(width, height);
    }

    @Override
    public int describeContents() {
        // 0 declares no file descriptors among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in this order: start hour, end hour, column, weight, row, day of week, span,
        // index, visibility, then the bottom, left, right and top margins, then height and width.
        // The reader must follow the same order.
        dest.writeFloat(this.startHour);
        dest.writeFloat(this.endHour);
        dest.writeInt(this.column);
        dest.writeFloat(this.weight);
        dest.writeInt(this.row);
        dest.writeInt(this.dayOfWeek);
        dest.writeInt(this.span);
        dest.writeInt(this.index);
        // visible becomes byte 1 for true and 0 for false.
        dest.writeByte((byte) (this.visible ? 1 : 0));
        dest.writeInt(this.bottomMargin);
        dest.writeInt(this.leftMargin);
        dest.writeInt(this.rightMargin);
        dest.writeInt(this.topMargin);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
    }
}
