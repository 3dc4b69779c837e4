package com.melsavik.ui;

/**
 * A seek bar's new progress, as handed to a ValueCallback3 (AiGenerationRequest shows it one-based
 * in the AI rubric dialog's performance levels label).
 */
public final class ProgressChange {
    public final int progress;

    public ProgressChange(int progress) {
        this.progress = progress;
    }
}
