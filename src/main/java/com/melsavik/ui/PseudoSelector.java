/*
 * Represents one of three pseudo-selectors, chosen by the kind byte: a text match (0) whose value
 * is normalized lower-case text, a "::" name (1), or a regex match (2) made by the pattern
 * constructor. specificity and toString both switch on kind, and kind 0 renders as
 * ":contains(text)".
 */
package com.melsavik.ui;

public final class PseudoSelector extends SelectorEvaluator {
    public final byte kind;
    public final Object value;

    public PseudoSelector(String str, byte b) {
        this.kind = b;
        switch (b) {
            case 1:
                // "before" becomes "::before", which toString returns unchanged.
                this.value = "::".concat(str);
                return;
            default:
                this.value = AppUtils.lowerCase(TextUtil.normalize(str));
                return;
        }
    }

    @Override
    public final int specificity() {
        switch (this.kind) {
            case 0:
                return 6;
            case 1:
                return 1;
            default:
                return 8;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return EditTextUtils.concat(":contains(", (String) this.value, ")");
            case 1:
                return (String) this.value;
            default:
                return String.format(":matches(%s)", (RegexPattern) this.value);
        }
    }

    public PseudoSelector(RegexPattern pattern) {
        this.kind = 2;
        this.value = pattern;
    }
}
