/*
 * Holds one flag override, made of a key, a value, a policy and an enabled bit, as an immutable
 * parcelable. It also provides a readable text form and equality over all four fields. appendTo
 * builds the text that toString returns. writeToParcel writes each field under its own numeric id.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagOverride extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FlagOverride> CREATOR = new ParcelableCreator((byte) 29);
    public final String key;
    public final String value;
    public final FlagPolicy policy;
    public final boolean enabled;

    public FlagOverride(String key, String value, FlagPolicy type, boolean enabled) {
        this.key = key;
        this.value = value;
        this.policy = type;
        this.enabled = enabled;
    }

    /**
     * For example, key "k", value "v" and enabled true give "FlagOverride(k, v, " plus the
     * policy's own appendTo text plus ", true)". A null key or value prints as "null", but a null
     * policy throws, because the policy is asked to append itself.
     */
    public final void appendTo(StringBuilder sb) {
        sb.append("FlagOverride");
        sb.append('(');
        sb.append(this.key);
        sb.append(", ");
        sb.append(this.value);
        sb.append(", ");
        this.policy.appendTo(sb);
        sb.append(", ");
        sb.append(this.enabled);
        sb.append(')');
    }

    /**
     * Two overrides are equal only when the key, value and policy match under
     * PermissionChecker.equal and the enabled flags are the same.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FlagOverride)) {
            return false;
        }
        FlagOverride that = (FlagOverride) other;
        return PermissionChecker.equal(this.key, that.key)
                && PermissionChecker.equal(this.value, that.value)
                && PermissionChecker.equal(this.policy, that.policy)
                && this.enabled == that.enabled;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return sb.toString();
    }

    /**
     * Field ids 2 to 5 identify key, value, policy and enabled in the parcel, so changing an id or
     * an order here changes what readers see. finishObjectHeader must receive the position that
     * beginObjectHeader returned.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ViewBinder.beginObjectHeader(out, 20293);
        ViewBinder.writeString(out, 2, this.key);
        ViewBinder.writeString(out, 3, this.value);
        ViewBinder.writeParcelable(out, 4, this.policy, flags);
        // The boolean has no string or parcelable writer, so it is written as a header with size 4
        // followed by an int of 1 or 0.
        ViewBinder.writeHeader(out, 5, 4);
        out.writeInt(this.enabled ? 1 : 0);
        ViewBinder.finishObjectHeader(out, start);
    }
}
