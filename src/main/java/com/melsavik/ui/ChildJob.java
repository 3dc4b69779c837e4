/*
 * Models a node in a parent-linked tree, where each node knows its parent element and a cached
 * position among that parent's children. Serialization climbs to the owner document for output
 * settings and passes the tree to NodeTraversor. Attribute lookup and absolute URL resolution
 * combine this node's attributes with the base URI inherited from ancestors. Sibling positions are
 * renumbered lazily whenever the parent's child list marks its index invalid, so removal only sets
 * that flag. Deep cloning copies breadth-first and moves a detached copy under a fresh copy of the
 * owner document.
 */
package com.melsavik.ui;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class ChildJob implements Cloneable {
    /**
     * Shared empty list from Collections.emptyList, which is immutable, so callers must never add
     * to a leaf's children.
     */
    public static final List<ChildJob> EMPTY_CHILDREN = Collections.emptyList();
    public Element2 parentNode;
    /**
     * Position in the parent's child list. After a removal it can be stale until siblingIndex()
     * renumbers the siblings.
     */
    public int siblingIndex;

    public abstract Attributes attributes();

    public abstract boolean hasAttributes();

    public abstract void outerHtmlHead(PrinterUtils printerUtils, OutputSettings outputSettings);

    public String nodeName() {
        return baseNodeName();
    }

    /**
     * Output is compact unless this node or an ancestor is an element whose tag has flag 64. A
     * node with no owner document uses the output settings of a new Document.
     */
    public String outerHtml() {
        StringBuilder accum = StringUtil.borrowBuilder();
        PrinterUtils printer = PrinterUtils.fromBuilder(accum);
        Document owner = ownerDocument();
        if (owner == null) {
            owner = new Document();
        }
        OutputSettings outputSettings = owner.outputSettings;
        BillingFlowParams billingFlowParams = new BillingFlowParams(this, printer, outputSettings);
        billingFlowParams.prettyPrint = false;
        // Climb parent links from this node, stopping at the first element whose tag has the flag
        // or where the chain ends.
        ChildJob n = this;
        while (true) {
            if (n == null) {
                break;
            } else if ((n instanceof Element2) && ((Element2)n).tag.hasFlag(64)) {
                billingFlowParams.prettyPrint = true;
                break;
            } else {
                n = n.parentNode;
            }
        }
        NodeTraversor.serializeTree(billingFlowParams, this);
        return StringUtil.releaseBuilder(accum);
    }

    /**
     * Returns this node itself if it is a Document. Returns null when the parent chain ends
     * without reaching a Document, for example on a detached node.
     */
    public final Document ownerDocument() {
        ChildJob n;
        for(n = this; !(n instanceof Document); n = n.parentNode) {
            if (n == null) {
                return null;
            }
        }
        return (Document)n;
    }

    public Element2 parent() {
        return this.parentNode;
    }

    /**
     * Calling siblingIndex() first renumbers stale indexes, so the field read right after is
     * current. Index 0 has no previous sibling.
     */
    public final ChildJob previousSibling() {
        if (this.parentNode == null) {
            return null;
        } else {
            return this.siblingIndex() > 0 ? (ChildJob)this.parentNode.childNodes().get(this.siblingIndex - 1) : null;
        }
    }

    /**
     * Precondition: out must be a direct child of this node. With valid indexes the child is
     * removed by position, otherwise by identity through equals. Either way later siblings shift,
     * so the index is flagged invalid and out is detached.
     */
    public void removeChild(ChildJob out) {
        DialogUtils.requireTrue(out.parentNode == this);
        Element2 el = (Element2)this;
        if (el.childList.indexValid) {
            el.childNodes().remove(out.siblingIndex);
        } else {
            el.childNodes().remove(out);
        }

        el.childList.indexValid = false;
        out.parentNode = null;
    }

    public final int siblingIndex() {
        Element2 parent = this.parentNode;
        if (parent != null) {
            NodeList2 children = parent.childList;
            // One pass renumbers every child. For example, after removing b from [a,b,c], c goes
            // from 2 to 1. A node with no parent just returns its stored value.
            if (!children.indexValid) {
                int size = children.size();

                for(int i = 0; i < size; ++i) {
                    ((ChildJob) parent.childList.get(i)).siblingIndex = i;
                }

                parent.childList.indexValid = true;
            }
        }

        return this.siblingIndex;
    }

    /**
     * Default name returned through nodeName() when a subclass does not override it.
     */
    public String baseNodeName() {
        return "#comment";
    }

    /**
     * Delegates to cloneDeep, so clone() copies the whole subtree, not just this node.
     */
    @Override
    public Object clone() {
        return cloneDeep();
    }

    /**
     * A key like "abs:href" is true only if href exists and resolves to a non-empty URL. Otherwise
     * the full key, prefix included, is looked up literally.
     */
    public final boolean hasAttr(String key) {
        if (this.hasAttributes()) {
            if (key.startsWith("abs:")) {
                String key2 = key.substring(4);
                if (this.attributes().indexOfKey(key2) != -1 && !absUrl(key2).isEmpty()) {
                    return true;
                }
            }
            if (this.attributes().indexOfKey(key) != -1) {
                return true;
            }
        }
        return false;
    }

    public String baseUri() {
        Element2 el = this.parentNode;
        return el != null ? el.baseUri() : "";
    }

    /**
     * Returns a non-empty stored value as is. An empty or missing value under an "abs:" key falls
     * back to resolving the unprefixed attribute. Missing attributes give "" and never null.
     */
    public String attr(String key) {
        DialogUtils.checkNotNull(key);
        if (hasAttributes()) {
            Attributes attributes = attributes();
            int index = attributes.indexOfKey(key);
            String value = index == -1 ? "" : Attributes.asString(attributes.values[index]);
            if (value.length() > 0) {
                return value;
            }
            if (key.startsWith("abs:")) {
                return absUrl(key.substring(4));
            }
        }
        return "";
    }

    /**
     * Precondition: key is non-empty. Control characters are removed from both the base and the
     * value before parsing. If the base is not a valid URL, the value is accepted only when it
     * parses as a URL on its own or matches the scheme pattern. Anything else gives "".
     */
    public String absUrl(String key) {
        DialogUtils.checkNotEmpty(key);
        if (hasAttributes() && attributes().indexOfKey(key) != -1) {
            String base = baseUri();
            Attributes attributes = attributes();
            int index = attributes.indexOfKey(key);
            String relative = index == -1 ? "" : Attributes.asString(attributes.values[index]);
            Pattern controlChars = StringUtil.controlChars;
            base = controlChars.matcher(base).replaceAll("");
            relative = controlChars.matcher(relative).replaceAll("");
            URL baseUrl;
            try {
                baseUrl = new URL(base);
            } catch (MalformedURLException e) {
                // no usable base: accept the value only if it is absolute on its own
                try {
                    return new URL(relative).toExternalForm();
                } catch (MalformedURLException e2) {
                    return StringUtil.uriScheme.matcher(relative).find() ? relative : "";
                }
            }
            // StringUtil.resolve joins the value with the parsed base. If that fails, the scheme
            // pattern decides whether the raw value is kept.
            try {
                return StringUtil.resolve(relative, baseUrl).toExternalForm();
            } catch (MalformedURLException e) {
                return StringUtil.uriScheme.matcher(relative).find() ? relative : "";
            }
        }
        return "";
    }

    /**
     * Leaf default: no children, backed by the shared immutable empty list.
     */
    public List childNodes() {
        return EMPTY_CHILDREN;
    }

    public int childNodeSize() {
        return 0;
    }

    public final ChildJob firstChild() {
        return childNodeSize() == 0 ? null : (ChildJob) childNodes().get(0);
    }

    /**
     * Refreshes indexes through siblingIndex(). Returns null for the last child or a node with no
     * parent.
     */
    public final ChildJob nextSibling() {
        Element2 element2 = this.parentNode;
        if (element2 == null) {
            return null;
        }
        List siblings = element2.childNodes();
        int index = siblingIndex() + 1;
        if (siblings.size() > index) {
            return (ChildJob) siblings.get(index);
        }
        return null;
    }

    /**
     * Shallow-copies this node and attaches the copy to parentNode. When the copy is a root (null
     * parent), is not a Document, and the source had an owner, it is added under a new Document.
     * That Document copies the owner's namespace, base URI, parser, attributes and output
     * settings, so serialization keeps its settings. A clone failure goes to
     * ErrorLogger.throwRuntime.
     */
    public ChildJob doClone(ChildJob parentNode) {
        ChildJob childJob;
        try {
            childJob = (ChildJob) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorLogger.throwRuntime(e);
            return null;
        }
        childJob.parentNode = (Element2) parentNode;
        // The copy keeps the source's index because it takes the same slot in the copied parent's
        // list.
        childJob.siblingIndex = parentNode == null ? 0 : siblingIndex();
        if (parentNode == null && !(this instanceof Document)) {
            Document owner = ownerDocument();
            if (owner != null) {
                Document clonedOwner = new Document(owner.tag.namespace, owner.baseUri(), owner.parser);
                Attributes attributes = owner.attrs;
                if (attributes != null) {
                    clonedOwner.attrs = attributes.clone();
                }
                clonedOwner.outputSettings = owner.outputSettings.clone();
                childJob.parentNode = clonedOwner;
                clonedOwner.childNodes().add(childJob);
            }
        }
        return childJob;
    }

    /**
     * Breadth-first copy using a queue. Each dequeued copy has its child entries replaced in place
     * by clones parented to it, and those clones are queued in turn.
     */
    public ChildJob cloneDeep() {
        ChildJob clone = doClone(null);
        LinkedList<ChildJob> edit = new LinkedList<>();
        edit.add(clone);
        while (!edit.isEmpty()) {
            ChildJob currentParent = edit.remove();
            int size = currentParent.childNodeSize();
            for (int i = 0; i < size; i++) {
                List children = currentParent.childNodes();
                ChildJob copy = ((ChildJob) children.get(i)).doClone(currentParent);
                children.set(i, copy);
                edit.add(copy);
            }
        }
        return clone;
    }

    /**
     * Identity equality, which also makes List.remove(Object) in removeChild match the exact node.
     */
    @Override
    public final boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public String toString() {
        return outerHtml();
    }

    public final boolean nameIs(String s) {
        return nodeName().equals(s);
    }
}
