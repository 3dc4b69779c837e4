/*
 * Parses a flag's raw string according to its type byte. Type 0 turns the string into a Boolean by
 * testing it against the TRUE and FALSE patterns in that order. Any other type returns the string
 * unchanged.
 */
package com.melsavik.ui;

import android.util.Log;

public final class PhenotypeBooleanFlag extends PhenotypeFlagBase {
    public final byte type;

    public PhenotypeBooleanFlag(SyncContext syncContext, String str, Object obj, byte type) {
        super(syncContext, str, obj);
        this.type = type;
    }

    @Override // com.melsavik.ui.PhenotypeFlagBase
    public final Object parse(String str) {
        switch (this.type) {
            case 0:
                if (BooleanPatterns.TRUE_PATTERN.matcher(str).matches()) {
                    return true;
                }
                if (BooleanPatterns.FALSE_PATTERN.matcher(str).matches()) {
                    return false;
                }
                String str2 = this.flagName;
                // A string that matches neither pattern is logged and yields null. The builder's
                // size adds 28 for the fixed text, which is 26 characters of prefix plus the
                // two-character separator.
                Log.e("PhenotypeFlag", new StringBuilder(str2.length() + 28 + str.length()).append("Invalid boolean value for ").append(str2).append(": ").append(str).toString());
                return null;
            default:
                return str;
        }
    }
}
