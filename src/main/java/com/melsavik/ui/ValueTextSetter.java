package com.melsavik.ui;

public final class ValueTextSetter implements ValueCallback3<Item> {
    public final byte mode;
    public final GroupDialogFragment2 binding;

    public ValueTextSetter(GroupDialogFragment2 binding, byte mode) {
        this.mode = mode;
        this.binding = binding;
    }

    @Override
    public final void accept2(Item item) {
        // Mode 0 writes the first size label with an offset of 50; every other mode writes the
        // second label with an offset of 240.
        switch (mode) {
            case 0:
                binding.dialogBinding.firstSizeLabel.setText(item.value + 50 + " px");
                break;
            default:
                binding.dialogBinding.secondSizeLabel.setText(item.value + 240 + " px");
        }

    }
}
