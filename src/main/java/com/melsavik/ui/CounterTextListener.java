package com.melsavik.ui;

public final class CounterTextListener implements ValueCallback3<Item> {
    public final byte type;
    public final RubricDialogFragment holder;

    public CounterTextListener(RubricDialogFragment view, byte direction) {
        this.type = direction;
        this.holder = view;
    }

    @Override
    public final void accept2(Item configItem) {
        byte direction = this.type;
        RubricDialogFragment fragment = this.holder;
        switch (direction) {
            case 0:
                fragment.binding.valueLabel.setText(String.format("", configItem.value + 1));
                return;
            default:
                fragment.binding.offsetLabel.setText(String.format("", configItem.value + 80));
        }
    }
}
