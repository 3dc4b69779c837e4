package com.melsavik.ui;

/**
 * The search box of the folder lists (notes, files, rubrics, mark types): keeps the rows whose label
 * contains the typed text, ignoring case, as the checkable lists' LabelFilter does. The kind and the
 * owning text watcher only tell the lists apart.
 */
public final class QueryFilter implements com.google.common.base.Predicate {
    public final byte kind;
    public final Object owner;
    public final CharSequence query;

    public QueryFilter(CharSequence query, byte kind) {
        this(null, query, kind);
    }

    public QueryFilter(Object owner, CharSequence query, byte kind) {
        this.owner = owner;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object item) {
        String label = ((NoteSummary) item).getLabel();
        return label != null && label.toLowerCase().contains(query.toString().toLowerCase());
    }
}
