package com.melsavik.ui;

/**
 * A named marker object (kind 4: the sentinels DialogUtils.NULL_VALUE and
 * SystemBarsController.CLOSED_SENTINEL), compared by identity; it prints as "<name>".
 */
public final class StringJoiner {
    public final String symbol;
    public final byte kind;

    public StringJoiner(String symbol, byte kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + this.symbol + ">";
    }
}
