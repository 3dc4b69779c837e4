/*
 * Builds a lookup array that turns each TokenType constant's ordinal into a fixed case number from
 * 1 to 6, so a switch can branch on that number whatever order the constants have. The static
 * block fills it once, when the class is first used.
 */
package com.melsavik.ui;

/**
 * Maps each token type's ordinal to its case index for switch statements;
 * constants missing at runtime are left unmapped.
 */
public abstract class TokenTypeSwitchMap {
    /**
     * Sized to the number of constants; any entry that is never assigned stays 0, which matches
     * none of the case numbers.
     */
    public static final int[] $SwitchMap$com$melsavik$r8$TokenType = new int[TokenType.values().length];

    static {
        try {
            // Example: Comment's ordinal slot gets 1, whatever position Comment holds in the enum.
            $SwitchMap$com$melsavik$r8$TokenType[TokenType.Comment.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$TokenType[TokenType.Doctype.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$TokenType[TokenType.StartTag.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$TokenType[TokenType.EndTag.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$TokenType[TokenType.Character.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$TokenType[TokenType.EOF.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
