/*
 * Operator token for an infix-to-postfix expression pipeline. pushTo places the operator on the
 * operator stack during conversion and writes any tokens it displaces to the postfix text.
 * pushValue later applies the operator to a stack of Double operands. operatorInfo must be set
 * before either call, because both read precedence, associativity, arity or the operation code
 * from it.
 */
package com.melsavik.ui;

import java.util.Map;
import java.util.Stack;

public final class ArithmeticToken extends Token {
    public OperatorInfo operatorInfo;

    public ArithmeticToken(String token) {
        super(token);
    }

    @Override
    public void pushTo(Stack stack, StringBuilder stringBuilder) {
        // Waiting function tokens are always popped. Operator tokens are popped while they bind at
        // least as tightly: for a left-associative operator, when its precedence is not above the
        // top's; for a right-associative one, only when its precedence is strictly below. So '+'
        // arriving over '*' emits '*', while '^' arriving over '^' stops. Any other element, or
        // null, ends the loop.
        while (!stack.isEmpty()) {
            TreeNode2 obj = (TreeNode2) stack.peek();
            if (obj == null || !(obj instanceof ArithmeticToken) && !(obj instanceof FunctionToken)) {
                break;
            } else if (obj instanceof FunctionToken) {
                stack.pop();
                stringBuilder.append(obj.text);
                stringBuilder.append(" ");
            } else {
                OperatorInfo operatorInfo2 = ((ArithmeticToken) obj).operatorInfo;
                if (this.operatorInfo.leftAssociative && this.operatorInfo.precedence <= operatorInfo2.precedence) {
                    stringBuilder.append(((TreeNode2) stack.pop()).text);
                    stringBuilder.append(" ");
                } else if (this.operatorInfo.leftAssociative || this.operatorInfo.precedence >= operatorInfo2.precedence) {
                    break;
                } else {
                    stringBuilder.append(((TreeNode2) stack.pop()).text);
                    stringBuilder.append(" ");
                }
            }
        }
        stack.push(this);
    }

    @Override
    public void pushValue(Stack stack, Map map) {
        double[] dArr = new double[this.operatorInfo.operandCount];
        for (int i = 0; i < this.operatorInfo.operandCount; i++) {
            // The array fills from the end, so the first value popped becomes the right operand.
            // For example, with 8 then 2 pushed and operation 1, dArr is [8, 2] and 6 is pushed.
            dArr[(this.operatorInfo.operandCount - i) - 1] = ((Double) stack.pop()).doubleValue();
        }
        // Codes that read dArr[1] need an operandCount of at least 2. Code 5 negates dArr[0]
        // alone, and any code outside 0 to 5 raises dArr[0] to the power dArr[1].
        switch (this.operatorInfo.operation) {
            case 0:
                stack.push(Double.valueOf(dArr[0] + dArr[1]));
                return;
            case 1:
                stack.push(Double.valueOf(dArr[0] - dArr[1]));
                return;
            case 2:
                if (dArr[1] != 0.0d) {
                    stack.push(Double.valueOf(dArr[0] / dArr[1]));
                    return;
                }
                throw new ArithmeticException("Division by zero!");
            case 3:
                stack.push(Double.valueOf(dArr[0] * dArr[1]));
                return;
            case 4:
                if (dArr[1] != 0.0d) {
                    stack.push(Double.valueOf(dArr[0] % dArr[1]));
                    return;
                }
                throw new ArithmeticException("Division by zero!");
            case 5:
                stack.push(Double.valueOf(-dArr[0]));
                return;
            default:
                stack.push(Double.valueOf(Math.pow(dArr[0], dArr[1])));
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode both use only the token text, so two tokens with the same text but
        // different operatorInfo are equal.
        if (obj instanceof ArithmeticToken) {
            return ((ArithmeticToken) obj).text.equals(this.text);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.text.hashCode();
    }
}
