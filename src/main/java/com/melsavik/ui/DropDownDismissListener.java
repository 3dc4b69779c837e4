package com.melsavik.ui;

import android.widget.AutoCompleteTextView;

import com.melsavik.additio.R;

/** The result type list of the AI rubric generator closed: its arrow points down again. */
public final class DropDownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final AiRubricGenerateDialog dialog;
    public final byte kind;

    public DropDownDismissListener(AiRubricGenerateDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        dialog.binding.ivResultType.setImageResource(R.drawable.filled_arrow_down);
    }
}
