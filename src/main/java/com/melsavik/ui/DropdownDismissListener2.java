/*
 * Resets a dropdown arrow icon to its down state when an AutoCompleteTextView's dropdown closes.
 */
package com.melsavik.ui;

import android.widget.AutoCompleteTextView;

import com.melsavik.additio.R;

public final class DropdownDismissListener2 implements AutoCompleteTextView.OnDismissListener {

    // Selects which dialog's dropdown arrow is reset on dismiss.
    public final byte kind;

    public final BaseDialogFragment owner;

    public DropdownDismissListener2(BaseDialogFragment owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        // Kind 0 casts the owner to AiGeneratePlanningFragment, and any other kind casts it to
        // AiRubricGenerateDialog. An owner of the other type throws ClassCastException.
        switch (kind) {
            case 0:
                ((AiGeneratePlanningFragment)this.owner).binding.dropdownArrow.setImageResource(R.drawable.filled_arrow_down);
                break;
            default: ((AiRubricGenerateDialog)this.owner).binding.dropdownArrow.setImageResource(R.drawable.filled_arrow_down);
        }
    }
}
