package com.melsavik.ui;

import com.melsavik.widget.AdditioSeekBar;

/**
 * The group editor's grid sliders (GroupEditDialogFragment) show their value beside them: mode 0 the row height
 * (the slider's position + 50 px), mode 1 the student column's width (position + 240 px), the offsets
 * saveFormToGroup stores.
 */

public final class ValueTextSetter implements AdditioSeekBar.OnSeekChangeListener {
    public final byte mode;
    public final GroupEditDialogFragment binding;

    public ValueTextSetter(GroupEditDialogFragment binding, byte mode) {
        this.mode = mode;
        this.binding = binding;
    }

    @Override
    public final void onSeekChanged(int progress) {
        // Mode 0 writes the first size label with an offset of 50; every other mode writes the
        // second label with an offset of 240.
        switch (mode) {
            case 0:
                binding.binding.txtRowHeightValue.setText(progress + 50 + " px");
                break;
            default:
                binding.binding.txtRowWidthValue.setText(progress + 240 + " px");
        }

    }
}
