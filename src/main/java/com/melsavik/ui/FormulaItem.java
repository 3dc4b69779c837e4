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
    // Display of the column rows (PlanItemListAdapter): the column colour, its subtitle as the
    // note, the folder icon with the category's fold state, the nesting depth.
    public int color;
    public String note;
    public Boolean iconVisible;
    public boolean isFolder;
    public ColumnConfig category;
    public Integer level;

    public static FormulaItem from(ColumnConfig columnConfig) {
        FormulaItem formulaItem = new FormulaItem();
        formulaItem.id = columnConfig.getId();
        formulaItem.name = columnConfig.getTitle();
        formulaItem.code = columnConfig.getIdentifier();
        formulaItem.enabled = columnConfig.isEvaluable();
        formulaItem.editable = columnConfig.isEditable();
        formulaItem.position = columnConfig.getPosition();
        formulaItem.weight = 0.0d;
        formulaItem.decimals = columnConfig.getRoundingDecimal() != null ? columnConfig.getRoundingDecimal() : 0;
        formulaItem.column = columnConfig;
        formulaItem.guid = columnConfig.getGuid();
        formulaItem.selected = false;
        formulaItem.color = columnConfig.getColorInt();
        formulaItem.note = columnConfig.getSubtitle1();
        formulaItem.isFolder = Boolean.TRUE.equals(columnConfig.isCategory());
        formulaItem.category = formulaItem.isFolder ? columnConfig : columnConfig.getCategory();
        formulaItem.iconVisible = Boolean.TRUE;
        int level = 0;
        for (ColumnConfig parent = columnConfig.getParentColumn(); parent != null; parent = parent.getParentColumn()) {
            level++;
        }
        formulaItem.level = level;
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
