/*
 * Immutable value that describes an exception: its type, an optional reason, a frame list, an
 * optional cause and an overflow count. equals, hashCode and toString all cover the same five
 * fields, so a field added to one must also be added to the other two, or equal objects would stop
 * hashing alike.
 */
package com.melsavik.ui;

import java.util.List;

public final class ExceptionInfo extends BaseModel {
    public final String type, reason;
    public final List frames;
    public final BaseModel causedBy;
    public final int overflowCount;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ExceptionInfo)) {
            return false;
        }
        // type and frames are dereferenced directly, so both must be non-null. Two null reasons or
        // two null causes count as equal.
        ExceptionInfo other = (ExceptionInfo) ((BaseModel) o);
        return this.type.equals(other.type)
                && (this.reason == null ? other.reason == null : this.reason.equals(other.reason))
                && this.frames.equals(other.frames)
                && (this.causedBy == null ? other.causedBy == null : this.causedBy.equals(other.causedBy))
                && this.overflowCount == other.overflowCount;
    }

    @Override
    public final int hashCode() {
        // Each field is XORed into the running value, which is then multiplied by 1000003. A null
        // reason or cause adds 0 at its step.
        return ((((((((this.type.hashCode() ^ 1000003) * 1000003) ^ (this.reason == null ? 0 : this.reason.hashCode()))
                * 1000003) ^ this.frames.hashCode())
                * 1000003)
                ^ (this.causedBy != null ? this.causedBy.hashCode() : 0))
                * 1000003)
                ^ this.overflowCount;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Exception{type=");
        sb.append(this.type);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(", frames=");
        sb.append(this.frames);
        sb.append(", causedBy=");
        sb.append(this.causedBy);
        sb.append(", overflowCount=");
        return StringBuilders.finishWithInt("}", this.overflowCount, sb);
    }

    public ExceptionInfo(String type, String reason, List frames, BaseModel causedBy, int overflowCount) {
        this.type = type;
        this.reason = reason;
        this.frames = frames;
        this.causedBy = causedBy;
        this.overflowCount = overflowCount;
    }
}
