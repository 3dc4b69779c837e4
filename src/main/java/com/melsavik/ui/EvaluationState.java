package com.melsavik.ui;

/**
 * The grid's quick evaluation (magic wand): while a target is set, a tap on a cell that takes it
 * (AlertDialogBuilder.isEditable) applies the target's rubric or mark.
 */
public final class EvaluationState {

    private static final EvaluationState INSTANCE = new EvaluationState();

    /** The rubric or mark type to apply; null when quick evaluation is off. */
    public EvaluationTarget target;

    private EvaluationState() {
    }

    public static EvaluationState getInstance() {
        return INSTANCE;
    }
}
