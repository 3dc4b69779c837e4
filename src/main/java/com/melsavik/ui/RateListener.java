package com.melsavik.ui;

/** The listener a RateAppDialog holds; the dialog's callers set and call nothing on it. */
public interface RateListener {
}
