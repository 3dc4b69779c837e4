package com.melsavik.ui;

public class TextNode extends Node2 {
    public TextNode(String text) {
        super(text);
    }

    /* Returns a copy of this node typed as a text node. */
    public TextNode cloneText() {
        return (TextNode) super.cloneNode();
    }

    /**
     * Get the text content of this text node.
     * @return normalized text.
     */
    public String text() {
        // Normalized for reading. Serialization below writes the raw text instead.
        return StringUtil.normalize(rawText());
    }

    @Override
    public void outerHtmlHead(PrinterUtils out, OutputSettings settings) {
        String content;
        content = rawText();

        NodeSerializer.write(out, content, settings, 1);
    }

    @Override
    public String nodeName() {
        return "#text";
    }

    @Override
    public final String toString() {
        return outerHtml();
    }

    /**
     * Both clone paths go through cloneText, so every copy is a TextNode.
     */
    @Override
    public Object clone() {
        return cloneText();
    }

    @Override
    public ChildJob cloneNode() {
        return cloneText();
    }
}
