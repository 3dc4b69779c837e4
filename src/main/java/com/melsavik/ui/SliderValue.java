package com.melsavik.ui;

/**
 * One position of a slider, as handed to a ValueCallback3 (SkillItemBuilder's tab header height label
 * shows Tab.HEADER_HEIGHT_MIN + value in px).
 */
public final class SliderValue {
    public final double value;

    public SliderValue(double value) {
        this.value = value;
    }
}
