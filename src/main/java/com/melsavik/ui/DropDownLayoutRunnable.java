package com.melsavik.ui;

/**
 * Posted on the result type underline of the AI rubric generator once it is laid out: the list is
 * as wide as the underline less the offset on both sides.
 */
public final class DropDownLayoutRunnable implements Runnable {
    public final AiRubricGenerateDialog dialog;
    public final int offset;
    public final byte kind;

    public DropDownLayoutRunnable(AiRubricGenerateDialog dialog, int offset, byte kind) {
        this.dialog = dialog;
        this.offset = offset;
        this.kind = kind;
    }

    @Override
    public void run() {
        dialog.binding.selectorResultType.setDropDownWidth(dialog.binding.underlineResultType.getWidth() - offset * 2);
    }
}
