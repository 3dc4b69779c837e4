package com.melsavik.ui;

public final class ImportRequest implements NoteSummary {

    public String text;
    public String label;
    public String suffix;
    public String prefix;
    public Integer number;
    // A shared structure offered for import (ImportStructureTask): its position in the server's
    // list, name, code and structure text; label holds its description.
    public int id;
    public String name;
    public String code;
    public String structure;

    @Override
    public final String getLabel() {
        // Only prefix and suffix are joined; a null one appears as the text null.
        StringBuilder name = new StringBuilder();
        name.append(prefix);
        name.append(suffix);

        return name.toString();
    }
}
