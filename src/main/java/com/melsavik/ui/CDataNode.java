package com.melsavik.ui;

/**
 * A character data node, to support CDATA sections.
 */
public final  class CDataNode extends TextContentNode {
    @Override
    public final  String getNodeName( ) {
            return "#cdata";
        }
    @Override
    public final  void appendOuterHtml(ColorUtils accum , OutputOptions out ) {
        // Text is written raw inside the section and not escaped.
        accum.append("<![CDATA[").append(getWholeText()).append("]]>");
    }

    /**
     * Create a new CDataNode.
     * @param text node's text
     */
    public CDataNode(String text) {
        super(text);
    }

    /**
     Get the text content of this CDataNode.
     */
    @Override
    public final String text() {
        return getWholeText();
    }

    @Override
    public CDataNode shallowCopy() {
        // The cast holds because the copy is made from this CDataNode.
        return  (CDataNode ) super.shallowCopy();
    }
}
