package com.melsavik.ui;

import com.melsavik.model.MarkTypeValue;

import java.util.Objects;

/**
 * Matches the edited rows of the mark type editor against a stored value. Kind 5 (MarkTypeDialogFragment.save): the
 * row that is the stored value being edited (same id), so a changed value can offer to update the recorded marks.
 */
public final class MatchPredicate implements com.google.common.base.Predicate {
    public final MarkTypeValue value;
    public final byte kind;

    public MatchPredicate(MarkTypeValue value, byte kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public boolean apply(Object input) {
        if (kind == 5) {
            MarkTypeValue row = (MarkTypeValue) input;
            return row != null && row.getId() != null && Objects.equals(row.getId(), value.getId());
        }
        throw new IllegalStateException("MatchPredicate kind " + kind);
    }
}
