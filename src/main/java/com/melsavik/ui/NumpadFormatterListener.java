package com.melsavik.ui;

/**
 * The NumpadView's formatter slot: NumpadView accepts one (setImplementsFormatterListener) but
 * keeps none and formats nothing, so the type has no members.
 */
public interface NumpadFormatterListener {
}
