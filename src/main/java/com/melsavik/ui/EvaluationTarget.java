package com.melsavik.ui;

import com.melsavik.model.MarkType;
import com.melsavik.model.Rubric;

/** What quick evaluation applies: a rubric (to rubric columns of that rubric) or a mark of a mark type. */
public final class EvaluationTarget {
    public Rubric rubric;
    public MarkType markType;
}
