/*
 * Immutable, serializable position in some input: character and byte offsets, line and column,
 * plus a reference to the source.
 */
package com.melsavik.ui;

import java.io.Serializable;

public final class SourceLocation implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Marked transient, so a deserialized location has a null source and prints as UNKNOWN.
     */
    public final transient Object sourceRef;
    public final long charOffset;
    public final long byteOffset;
    public final int lineNr;
    public final int columnNr;


    public SourceLocation(Object sourceRef, long charOffset, long byteOffset, int lineNr, int columnNr)
    {
        this.sourceRef = sourceRef;
        this.charOffset = charOffset;
        this.byteOffset = byteOffset;
        this.lineNr = lineNr;
        this.columnNr = columnNr;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this) return true;
        if (other == null) return false;
        if (!(other instanceof SourceLocation)) return false;
        SourceLocation otherLoc = (SourceLocation) other;
        // Two null sources match; otherwise the source's own equals decides, and then the four
        // numbers are compared.
        if (this.sourceRef == null) {
            if (otherLoc.sourceRef != null) {
                return false;
            }
        } else if (!this.sourceRef.equals(otherLoc.sourceRef)) {
            return false;
        }
        // then all other primitive fields:
        return (lineNr == otherLoc.lineNr)
                && (columnNr == otherLoc.columnNr)
                && (byteOffset == otherLoc.byteOffset)
                && (charOffset == otherLoc.charOffset);
    }

    @Override
    public int hashCode()
    {
        return ((((sourceRef == null) ? 1 : sourceRef.hashCode())
                ^ lineNr) + columnNr
                ^ (int) byteOffset)
                + (int) charOffset;
    }

    @Override
    public String toString()
    {
        // Only source, line and column are printed; both offsets are left out.
        StringBuilder sb = new StringBuilder(80);
        sb.append("[Source: ");
        if (sourceRef == null) {
            sb.append("UNKNOWN");
        } else {
            sb.append(sourceRef.toString());
        }
        sb.append("; line: ").append(lineNr);
        sb.append(", column: ").append(columnNr);
        sb.append(']');
        return sb.toString();
    }
}
