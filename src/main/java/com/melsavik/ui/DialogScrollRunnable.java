package com.melsavik.ui;

import android.view.View;

/** Posted after the AI rubric generator shows its maximum row: the form scrolls to the bottom. */
public final class DialogScrollRunnable implements Runnable {
    public final AiRubricGenerateDialog dialog;
    public final byte kind;

    public DialogScrollRunnable(AiRubricGenerateDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        dialog.binding.scrollview.fullScroll(View.FOCUS_DOWN);
    }
}
