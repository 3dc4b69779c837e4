/*
 * Base for named expression nodes that validates the name at construction and keeps it together
 * with a boolean flag.
 */
package com.melsavik.ui;

public abstract class IdentifierExpression extends ExpressionNode {
    public boolean flag = false;
    public String name = null;

    public IdentifierExpression(String str, boolean z) {
        if (str.length() != 0) {
            char charAt = str.charAt(0);
            // The first character may not be a digit, '.', ',', a parenthesis, ^, *, /, +, - or
            // whitespace (space, tab or newline). Later characters may also be digits or '.'. So
            // "x1" and "a.b" pass, while "1x", "a b" and "" fail.
            if (!(charAt >= '0' && charAt <= '9') && !(charAt == '.' || charAt == ',' || charAt == '(' || charAt == ')' || charAt == '^' || charAt == '*' || charAt == '/' || charAt == '+' || charAt == '-' || charAt == ' ' || charAt == '\t' || charAt == '\n')) {
                for (int i = 1; i < str.length(); i++) {
                    char charAt2 = str.charAt(i);
                    if (charAt2 == ',' || charAt2 == '(' || charAt2 == ')' || charAt2 == '^' || charAt2 == '*' || charAt2 == '/' || charAt2 == '+' || charAt2 == '-' || charAt2 == ' ' || charAt2 == '\t' || charAt2 == '\n') {
                        ExceptionThrower.throwIllegalArgumentMessage("invalid name: ".concat(str));
                        throw null;
                    }
                }
                this.name = str;
                this.flag = z;
                return;
            }
        }
        ExceptionThrower.throwIllegalArgumentMessage("invalid name: ".concat(str));
        throw null;
    }
}
