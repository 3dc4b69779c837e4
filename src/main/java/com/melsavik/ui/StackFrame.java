/*
 * Holds one stack frame as immutable values: pc, symbol, file, offset and importance. equals and
 * hashCode use all five in the same order. symbol is dereferenced directly in both, so it must be
 * non-null, while file may be null.
 */
package com.melsavik.ui;

public final class StackFrame extends FrameBase {

    public final long pc;
    public final String symbol;
    public final String file;
    public final long offset;
    public final int importance;

    public StackFrame(long pc, String symbol, String file, long offset, int importance) {
        this.pc = pc;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }
    @Override
    public final String toString() {
        return "Frame{"
                +"pc="+pc+", "
                +"symbol="+symbol+", "
                +"file="+file+", "
                +"offset="+offset+", "
                +"importance="+importance
                +"}";
    }
    @Override
    public final boolean equals(Object other) {
        if (other==this) return true;
        if (other instanceof FrameBase) {
            final StackFrame that=(StackFrame)other;
            return (this.pc==that.pc)
                    && (this.symbol.equals(that.symbol))
                    && ((this.file==null) ? (that.file==null) : this.file.equals(that.file))
                    && (this.offset==that.offset)
                    && (this.importance==that.importance);
        }
        return false;
    }
    @Override
    public final int hashCode() {
        int h$=1;
        h$*=1000003;
        // Each long is folded to an int by XORing its high 32 bits into its low 32 bits. For
        // example, pc 0x100000002 becomes 1 ^ 2 = 3.
        h$^=(int)((pc>>>32)^pc);
        h$*=1000003;
        h$^=symbol.hashCode();
        h$*=1000003;
        h$^=(file==null) ? 0 : file.hashCode();
        h$*=1000003;
        h$^=(int)((offset>>>32)^offset);
        h$*=1000003;
        h$^=importance;
        return h$;
    }
}
