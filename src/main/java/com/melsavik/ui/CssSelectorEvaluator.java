/*
 * Represents one selector term as a numeric type code plus a string: the string is normalized when
 * the object is built, each type gets a fixed matching cost, and the term can be printed back in
 * selector syntax. The type chosen at construction drives all three behaviours: which transform
 * the value gets, the number cost() returns and the template toString() uses.
 */
package com.melsavik.ui;

public final class CssSelectorEvaluator extends SelectorEvaluator {
    public final byte type;
    public final String value;

    /**
     * Types 4 and 5 pass the value through StringDecoder.decode before AppUtils.lowerOrEmpty;
     * every other type goes straight to AppUtils.lowerOrEmpty.
     */
    public CssSelectorEvaluator(String value, byte type) {
        this.type = type;
        switch (type) {
            case 3:
                this.value = AppUtils.lowerOrEmpty(value);
                break;
            case 4:
            case 5:
                this.value = AppUtils.lowerOrEmpty(StringDecoder.decode(value));
                break;
            default:
                this.value = AppUtils.lowerOrEmpty(value);
                break;
        }
    }

    // Keeps the value exactly as given, without normalizing it
    public CssSelectorEvaluator(byte type, String value, boolean raw) {
        this.type = type;
        this.value = value;
    }

    @Override
    public int cost() {
        // Types 3, 4, 6, 10 and any code not listed here fall back to the superclass cost.
        switch (this.type) {
            case 0:
                return 2;
            case 1:
                return 6;
            case 2:
                return 8;
            case 5:
            case 7:
                return 10;
            case 8:
                return 2;
            case 9:
                return 1;
            default:
                return super.cost();
        }
    }

    @Override
    public final String toString() {
        String p = this.value;
        // For example, type 1 with "href" prints "[^href]" and type 8 with "main" prints "#main";
        // codes outside 0 to 10 print the value followed by "|*".
        switch (this.type) {
            case 0:
                return StringUtils.concatWrapped("[", p, "]");
            case 1:
                return StringUtils.concatWrapped("[^", p, "]");
            case 2:
                return StringUtils.concatPair(".", p);
            case 3:
                return StringUtils.concatWrapped(":containsData(", p, ")");
            case 4:
                return StringUtils.concatWrapped(":containsOwn(", p, ")");
            case 5:
                return StringUtils.concatWrapped(":contains(", p, ")");
            case 6:
                return StringUtils.concatWrapped(":containsWholeOwnText(", p, ")");
            case 7:
                return StringUtils.concatWrapped(":containsWholeText(", p, ")");
            case 8:
                return "#".concat(p);
            case 9:
                return "" + p;
            case 10:
                return "*|".concat(p);
            default:
                return p.concat("|*");
        }
    }
}
