/*
 * A start-tag token that renders as "<name attrs>", or with "/>" when self-closing. For example, a
 * self-closing "br" with no attributes prints "<br/>". Resetting the token clears its attributes
 * and nulls the attribute set.
 */
package com.melsavik.ui;

public final class StartTagToken extends XmlNode {
    public StartTagToken(ParseContext r) {
        super(TokenType.StartTag, r);
    }

    @Override
    public final void resetToken() {
        clearAttributes();
    }

    @Override
    public final XmlNode clearAttributes() {
        super.clearAttributes();
        attributes = null;
        return this;
    }

    @Override
    public final String toString() {
        String end = selfClosing ? "/>" : ">";
        if (attributes != null && attributes.size() > 0)
            return "<" + tagName() + " " + attributes.toString() + end;
        else
            return "<" + tagName() + end;
    }
}
