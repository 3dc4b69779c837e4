/*
 * Value key that pairs a Context with an optional Supplier of hermetic overrides. equals and
 * hashCode both use the two fields, and a null supplier matches only another null, so equal keys
 * hash alike and work in hash maps.
 */
package com.melsavik.ui;

import android.content.Context;

public final class FlagsContextKey {
    public final Context context;
    public final Supplier hermeticOverrides;

    public FlagsContextKey(Context context, Supplier supplier) {
        this.context = context;
        this.hermeticOverrides = supplier;
    }

    @Override
    public final boolean equals(Object o) {
        Supplier supplier;
        // z starts true and is cleared unless the contexts are equal and the suppliers are either
        // both null or equal.
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof FlagsContextKey)) {
            return false;
        }
        FlagsContextKey flagsContextKey = (FlagsContextKey) o;
        // context is dereferenced without a check, so a null context throws NullPointerException
        // here, in hashCode and in toString.
        if (!(this.context.equals(flagsContextKey.context) && ((supplier = this.hermeticOverrides) == null ? flagsContextKey.hermeticOverrides == null : supplier.equals(flagsContextKey.hermeticOverrides)))) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // The context hash is XORed with 1000003 and multiplied by 1000003, then the supplier
        // hash, or 0 for null, is XORed in. Example: context hash 0 with a null supplier gives
        // 1000003 × 1000003 wrapped to int, which is -721379959.
        int hashCode = (this.context.hashCode() ^ 1000003) * 1000003;
        Supplier supplier = this.hermeticOverrides;
        return hashCode ^ (supplier == null ? 0 : supplier.hashCode());
    }

    @Override
    public final String toString() {
        String contextString = this.context.toString();
        String valueOf = String.valueOf(this.hermeticOverrides);
        // 45 is the length of the two fixed labels, 21 + 24 characters, and 1 is for the closing
        // brace, so the builder never has to grow.
        StringBuilder stringBuilder = new StringBuilder(((contextString.length() + 45) + valueOf.length()) + 1);
        EditTextUtils.appendAll(stringBuilder, "FlagsContext{context=", contextString, ", hermeticFileOverrides=", valueOf);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
