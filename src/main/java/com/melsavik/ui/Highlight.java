package com.melsavik.ui;

/**
 * Object class that represents the highlighted values of a chart, what
 * value is selected
 *
 */
public final class Highlight
{
public int dataSetIndex;

public float x;

public float y;

public float xPixel;

public float yPixel;

@Override
public final String toString() {

    StringBuilder builder = new StringBuilder("Highlight, x: ")
    .append(this.x)
    .append(", y: ")
    .append(this.y)
    .append(", dataSetIndex: ");
    // The stack index always prints as -1; only dataSetIndex changes this tail.
    return TextAppender.appendAndFinish(", stackIndex (only stacked barentry): -1", dataSetIndex, builder);
}
}
