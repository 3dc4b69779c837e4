package com.melsavik.ui;

import com.google.common.base.Predicate;
import com.melsavik.model.ColumnConfig;

/**
 * Matches the columns whose formula names the given column guid, so that ShareStructureHelper can
 * point an imported formula at the column that replaced it. The kind tells which import built it
 * (3 column configs, 4 structure tabs, 5 structure JSON); all match the same way.
 */
public final class GuidPredicate implements Predicate<Object> {
    public final String guid;
    public final byte kind;

    public GuidPredicate(String guid, byte kind) {
        this.guid = guid;
        this.kind = kind;
    }

    @Override
    public boolean apply(Object obj) {
        String formula = ((ColumnConfig) obj).getFormula();
        return formula != null && formula.contains(guid);
    }
}
