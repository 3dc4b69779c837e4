package com.melsavik.ui;

/** A value sent by its numeric code (IntegerListParcelable.create keeps the code). */
public interface CodedValue {
    int getCode();
}
