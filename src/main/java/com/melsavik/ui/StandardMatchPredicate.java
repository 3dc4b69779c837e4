package com.melsavik.ui;

import com.melsavik.model.ColumnConfigStandard;
import com.melsavik.model.Standard;

/**
 * Matches either a column standard (mode 0) or a chip (any other mode) against the id of the given
 * standard, as SkillMatchPredicate does for skills (AccountInfo kinds 12 and 16).
 */
public final class StandardMatchPredicate implements com.google.common.base.Predicate {
    public final byte mode;
    public final Standard standard;

    public StandardMatchPredicate(Standard standard, byte mode) {
        this.mode = mode;
        this.standard = standard;
    }

    @Override
    public final boolean apply(Object arg) {
        switch (mode) {
            case 0: {
                ColumnConfigStandard columnStandard = (ColumnConfigStandard) arg;
                // A null standard id never matches, even when the standard's own id is null.
                return columnStandard.getStandardId() != null && columnStandard.getStandardId().equals(standard.getId());
            }
            default: {
                ChipItem item = (ChipItem) arg;
                return item.id != null && item.id.equals(standard.getId());
            }
        }
    }
}
