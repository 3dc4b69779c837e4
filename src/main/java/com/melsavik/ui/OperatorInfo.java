package com.melsavik.ui;

/**
 * An operator of a formula expression (the parser's operators map: symbol to operator), as
 * ArithmeticToken reads it: operation picks the arithmetic (0 +, 1 -, 2 /, 3 *, 4 %, 5 unary
 * minus, other: power), operandCount how many numbers it takes from the stack, precedence and
 * leftAssociative its place in the infix translation.
 */
public final class OperatorInfo {
    public final String symbol;
    public final int operation;
    public final int operandCount;
    public final int precedence;
    public final boolean leftAssociative;

    public OperatorInfo(String symbol, int operation, int operandCount, int precedence, boolean leftAssociative) {
        this.symbol = symbol;
        this.operation = operation;
        this.operandCount = operandCount;
        this.precedence = precedence;
        this.leftAssociative = leftAssociative;
    }
}
