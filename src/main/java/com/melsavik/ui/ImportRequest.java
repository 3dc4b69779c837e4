package com.melsavik.ui;

public final class ImportRequest implements NoteSummary {

    public String text;
    public String label;
    public String suffix;
    public String prefix;
    public Integer number;

    @Override
    public final String getLabel() {
        // Only prefix and suffix are joined; a null one appears as the text null.
        StringBuilder name = new StringBuilder();
        name.append(prefix);
        name.append(suffix);

        return name.toString();
    }
}
