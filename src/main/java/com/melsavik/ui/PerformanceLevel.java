package com.melsavik.ui;

import java.io.Serializable;

/**
 * A performance level of the AI rubric generator (AiRubricLevelsDialog): its mark as typed (value)
 * and its name (label). Stored in the group's AI form ("performance_levels": value, label) and sent
 * with the generation request.
 */
public final class PerformanceLevel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String value;
    public String label;

    public PerformanceLevel(String value, String label) {
        this.value = value;
        this.label = label;
    }
}
