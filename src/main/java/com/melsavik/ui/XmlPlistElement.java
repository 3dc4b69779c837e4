/*
 * Turns a DOM element into a tree that keeps its tag name, attribute map and joined text, with
 * child elements stored as the list's own items in document order. The constructor recurses into
 * every element child, so one call on a root element copies the whole subtree. getDict picks out
 * the single dict child. equals and hashCode cover the children as well as tag, text and
 * attributes. toXml writes the tree back out as XML text.
 */
package com.melsavik.ui;

import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlPlistElement extends LinkedList<XmlPlistElement> {

    public final String tag;
    public final String text;
    public final CapacityHashMap attributes;

    /**
     * XMLplist element constructor.
     * @param element XML document element that will be parsed recursively.
     */
    public XmlPlistElement(Element element) {

        // process element attributes
        final CapacityHashMap attributeMap = new CapacityHashMap(element.getAttributes().getLength());
        final NamedNodeMap attributes = element.getAttributes();
        final int attributesLength = attributes.getLength();
        // Each attribute becomes a name-to-value entry in a map presized to the attribute count.
        for (int a = 0; a < attributesLength; a++) {
            attributeMap.put(attributes.item(a).getNodeName(), attributes.item(a).getNodeValue());
        }
        this.attributes = attributeMap;

        // process element child nodes

        final StringBuilder sb = new StringBuilder();

        final NodeList childList = element.getChildNodes();
        this.tag = element.getNodeName();
        // Only direct element and text children count, so comments and CDATA sections are skipped.
        // Text nodes are joined in order, whitespace included: <a>x<b/>y</a> gives text xy and one
        // child b.
        for (int i = 0; i < childList.getLength(); i++) {
            final Node n = childList.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) { // build a new plist tag element
                this.add(new XmlPlistElement((Element) n));
            }
            if (n.getNodeType() == Node.TEXT_NODE) { // add node text
                sb.append(n.getNodeValue());
            }
        }

        this.text = sb.toString();
    }

    public XmlPlistElement getDict() throws PlistParseException {
        final LinkedList<XmlPlistElement> dictElements = new LinkedList<XmlPlistElement>();
        for (XmlPlistElement element : this) {
            if (element.tag.equals("dict")) {
                dictElements.add(element);
            }
        }

        // Zero dict children and several dict children both raise PlistParseException naming this
        // element's tag.
        if (dictElements.size() != 1) {
            throw new PlistParseException("Unexpected number of elements of type dict in element <"+tag+">");
        } else {
            return dictElements.getFirst();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) { return true; }

        final Class<?> thisClass = getClass();

        if (other == null || thisClass != other.getClass()) {
            return false;
        }

        // LinkedList equality compares the children in order, so two trees are equal only if their
        // whole subtrees match.
        if (!super.equals(other)) { return false; }

        final XmlPlistElement that = (XmlPlistElement) other;

        if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null) {
            return false;
        }

        if (tag != null ? !tag.equals(that.tag) : that.tag != null) {
            return false;
        }

        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public int hashCode() {
        // Starts from the list hash, which folds in every child's hash recursively.
        int result = super.hashCode();
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[")
                .append(tag)
                .append(" = ")
                .append(text)
                .append("; ")
                .append(attributes)
                .append("; ")
                .append(super.toString())
                .append("]");
        return sb.toString();
    }

    public String toXml() {
        final StringBuilder sb = new StringBuilder();

        // Open tag
        sb.append("<").append(tag);
        if (attributes.size() > 0) {
            // Attributes are written single-quoted with escaped values, while names go out as
            // stored; the capacity is only a size hint.
            final StringBuilder sb1 = new StringBuilder(attributes.size()*10);
            for (Object entry : attributes.entrySet()) {
                Map.Entry s = (Map.Entry) entry;
                sb1.append(' ')
                        .append((String) s.getKey())
                        .append("='")
                        .append(DialogUtils.escapeXml((String) s.getValue()))
                        .append("'");
            }
            sb.append(sb1.toString());
        }

        // The self-closing form is used only when there are no children and the text is empty.
        if (isEmpty() && text.length() == 0) {
            sb.append("/>");
        } else {
            sb.append('>');

            // All text is written before the children, so mixed content is reordered:
            // <a>x<b/>y</a> comes out with xy ahead of <b/>.
            sb.append(DialogUtils.escapeXml(text));

            // XmlPlistElement children
            for (XmlPlistElement child : this) {
                sb.append(child.toXml());
            }
            // close tag
            sb.append("</").append(tag).append('>');
        }

        return sb.toString();
    }

}
