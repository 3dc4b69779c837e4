package com.melsavik.ui;

/**
 * The tag of a StandardSkillWeighingAdapter row: its views (AiJobAlertViews kind 18: checkBox,
 * editText, skillLayout, description, colorView).
 */
public final class StandardSkillWeighingHolder {
    public final AiJobAlertViews binding;

    public StandardSkillWeighingHolder(AiJobAlertViews binding) {
        this.binding = binding;
    }
}
