/*
 * Chained, freezable extras. Each level holds its own PendingCallbacks and an optional parent,
 * which must already be frozen when a child is built over it. freeze may run once per level and
 * returns the parent when this level has no entries, so empty levels drop out of the chain. hasKey
 * and toString walk from this level up through each parent.
 */
package com.melsavik.ui;

public abstract class SpanExtras {
    public final SpanExtras parent;
    public final PendingCallbacks extras;
    public boolean frozen = false;
    /**
     * Marker key that hasKey looks for at every level of the chain.
     */
    public static final Placeholder emptyKey = new Placeholder();

    public SpanExtras(SpanExtras spanExtras, PendingCallbacks pendingCallbacks) {
        if (spanExtras != null) {
            LocaleHelper.checkArgument(spanExtras.frozen);
        }
        this.parent = spanExtras;
        this.extras = pendingCallbacks;
    }

    public final SpanExtras freeze() {
        if (this.frozen) {
            ExceptionThrower.throwIllegalStateMessage("Already frozen");
            return null;
        }
        this.frozen = true;
        SpanExtras spanExtras = this.parent;
        // E.g. freezing an empty child over a frozen parent P returns P, while an empty root with
        // no parent returns itself.
        return (spanExtras != null && this.extras.isEmpty()) ? spanExtras : this;
    }

    public final boolean hasKey() {
        SpanExtras spanExtras;
        return this.extras.containsKey(emptyKey) || ((spanExtras = this.parent) != null && spanExtras.hasKey());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SpanExtras<");
        for (SpanExtras spanExtras = this; spanExtras != null; spanExtras = spanExtras.parent) {
            // Prints keys child level first, e.g. one key per level gives "SpanExtras<[a], [b],
            // >", with the trailing separator kept.
            for (int i = 0; i < spanExtras.extras.size; i++) {
                sb.append("[");
                sb.append(spanExtras.extras.keyAt(i));
                sb.append("], ");
            }
        }
        sb.append(">");
        return sb.toString();
    }
}
