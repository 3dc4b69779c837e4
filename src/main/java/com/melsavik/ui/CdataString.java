/*
 * Wraps the value's text in an XML CDATA section when rendered.
 */
package com.melsavik.ui;

public final class CdataString extends XmlString {

    @Override
    public String toString() {
        return "<![CDATA[" + this.value.getText() + "]]>";
    }
}
