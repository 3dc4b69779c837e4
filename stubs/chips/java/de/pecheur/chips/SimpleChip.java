/*
 * Stand-in for the chips library de.pecheur.chips (tag chips for a MultiAutoCompleteTextView, a fork
 * of the Android chips UI), which no registry serves. Only the chip model that the app names: the
 * chip, the span that draws it, and the creator that the text views are given; the chips text view
 * itself is the app's AdditioLabelsTextView. The library's resources (chip_rounded_delete,
 * work_group_chip_padding, chips_dropdown_item_1, ...) are in the app's res.
 */
package de.pecheur.chips;

/** A chip that is just its text. */
public class SimpleChip implements BaseChip {
    private final CharSequence text;
    private final boolean editable;

    public SimpleChip(CharSequence text, boolean editable) {
        this.text = text;
        this.editable = editable;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    @Override
    public String toString() {
        return String.valueOf(text);
    }
}
