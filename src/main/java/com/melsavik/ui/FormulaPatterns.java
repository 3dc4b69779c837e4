package com.melsavik.ui;

import java.util.regex.Pattern;

/**
 * The parts of a stored column formula, for checking an imported one before it is kept
 * (ShareStructureHelper.validateFormula). A stored formula joins its tokens with "#": column
 * references [C-guid] (with :[weight] in the weighted functions), numbers with "." as decimal
 * point, the operators + - * / and brackets, the percent expansion [%*1/100] (FormulaKeypadListener),
 * and the functions FX-AVG, FX-AVGAW, FX-WAVG, FX-WAVGAW, FX-SUM, FX-MAX, FX-MIN, FX-MAX-PER-POS
 * and FX-MIN-PER-POS whose references are separated by ";", the per-position ones ending in ":n)"
 * (ColumnConfig.buildFormula / calculateFor), and the keypad's condition FX-IF(condition,if true,if false).
 * Once the references, functions and separators are taken out, what remains must be a plain
 * arithmetic expression, the only kind FormulaScripting evaluates.
 */
public final class FormulaPatterns {

    /** Token joins and white space. */
    public static final Pattern IGNORED_TOKENS = Pattern.compile("#|\\s+");

    /** The function names. */
    public static final Pattern FUNCTION_NAMES = Pattern.compile(
            "FX-(?:AVGAW|AVG|WAVGAW|WAVG|SUM|MAX-PER-POS|MIN-PER-POS|MAX|MIN|IF)");

    /** A column reference with its optional weight, or the percent expansion. */
    public static final Pattern OPERANDS = Pattern.compile(
            "\\[C-[A-Za-z0-9_-]*\\](?::\\[-?\\d+(?:\\.\\d*)?\\])?|\\[%\\*1/100\\]");

    /** The separators between a function's references, and the ':' before a per-position function's position. */
    public static final Pattern SEPARATORS = Pattern.compile("[;,]|:(?=\\d+\\))");

    /** Numbers, the arithmetic and comparison operators and round brackets only. */
    public static final Pattern SAFE_EXPRESSION = Pattern.compile("[0-9.+\\-*/()<>=]*");

    /** Quotes, escapes, braces and comments, which no stored formula holds. */
    public static final Pattern FORBIDDEN_TOKENS = Pattern.compile("[\"'`\\\\{}]|//|/\\*");

    public static boolean containsForbiddenToken(String formula) {
        return FORBIDDEN_TOKENS.matcher(formula).find();
    }
}
