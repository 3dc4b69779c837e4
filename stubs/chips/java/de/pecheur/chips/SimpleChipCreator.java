/*
 * Stand-in for the chips library de.pecheur.chips (tag chips for a MultiAutoCompleteTextView, a fork
 * of the Android chips UI), which no registry serves. Only the chip model that the app names: the
 * chip, the span that draws it, and the creator that the text views are given; the chips text view
 * itself is the app's AdditioLabelsTextView. The library's resources (chip_rounded_delete,
 * work_group_chip_padding, chips_dropdown_item_1, ...) are in the app's res.
 */
package de.pecheur.chips;

/** Makes plain text chips, editable or not as it was built. */
public class SimpleChipCreator implements ChipCreator {
    private final boolean editable;

    public SimpleChipCreator(boolean editable) {
        this.editable = editable;
    }

    @Override
    public BaseChip createChip(CharSequence text) {
        return new SimpleChip(text, editable);
    }
}
