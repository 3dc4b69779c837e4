package com.melsavik.ui;

/**
 * A list row that ValueMapper2 variant 1 copies field by field (the selection lists take such
 * copies so the dialog's edits leave the screen's rows untouched): the entity's id and guid, its
 * name, title and description, its type, value and position, its colour, its state, and one
 * extra value. The types follow the neighbouring list rows (CheckableItem, ChipItem, TabItem).
 */
public final class ClientResultTask {
    public Long id;
    public String guid;
    public String name;
    public String title;
    public String description;
    public Integer type;
    public Object value;
    public Integer position;
    public Integer color;
    public Integer state;
    public Object extra;
}
