package com.melsavik.ui;

import com.melsavik.model.ColumnConfig;

public final class FormulaItem implements ColumnConfig.FormulaColumn {
    public Long id;
    public String name;
    public String code;
    public String guid;
    public Boolean enabled;
    public Boolean editable;
    public Double weight;
    public Integer position;
    public int decimals;
    public boolean selected;
    public ColumnConfig column;

    public static FormulaItem from(ColumnConfig columnConfig) {
        FormulaItem formulaItem = new FormulaItem();
        formulaItem.id = columnConfig.getId();
        formulaItem.name = columnConfig.getTitle();
        formulaItem.code = columnConfig.getIdentifier();
        formulaItem.enabled = columnConfig.isEvaluable();
        formulaItem.editable = columnConfig.isEditable();
        formulaItem.position = columnConfig.getPosition();
        formulaItem.weight = 0.0d;
        formulaItem.decimals = columnConfig.getRoundingDecimal();
        formulaItem.column = columnConfig;
        formulaItem.guid = columnConfig.getGuid();
        formulaItem.selected = false;
        return formulaItem;
    }

    @Override
    public String getFormulaGuid() {
        return guid;
    }

    @Override
    public Double getFormulaWeight() {
        return weight;
    }
}
