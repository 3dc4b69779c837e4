/*
 * ArrayList of job nodes that, in mode 0, keeps each element's parent link in step with changes to
 * the list. Removals call detachChild on the element's parent, sets move the new element into the
 * old one's slot in that parent, clone copies each element, and toString joins the elements with
 * newlines. Any other mode falls back to plain ArrayList behaviour. The no-argument constructor
 * always uses mode 0, and the two-argument one chooses the capacity and mode. Mode 0 casts
 * elements to ChildJob and JobBase2, so every element must be of those types.
 */
package com.melsavik.ui;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Collector;

public final class LinkedNodeList extends ArrayList {
    // 0: removed or replaced elements are detached from their parent; otherwise plain list behaviour
    public final byte mode;

    public LinkedNodeList() {
        super();
        this.mode = 0;
    }

    @Override
    public void clear() {
        switch (this.mode) {
            case 0:
                // Each element's parent gets detachChild before the backing array is emptied;
                // elements without a parent are skipped.
                int size = size();
                for (int i = 0; i < size; i++) {
                    ChildJob child = (ChildJob) get(i);
                    JobBase2 parent = child.parent;
                    if (parent != null) {
                        parent.detachChild(child);
                    }
                }
                super.clear();
                break;
            default:
                super.clear();
                break;
        }
    }

    @Override
    public Object clone() {
        switch (this.mode) {
            case 0:
                // The copy keeps mode 0 and is sized to this list, and it holds copy() results
                // rather than the same element references that super.clone would share.
                AbstractCollection collection = new LinkedNodeList(size(), (byte) 0);
                int size = size();
                for (int i = 0; i < size; i++) {
                    collection.add(((JobBase2) get(i)).copy());
                }
                return collection;
            default:
                return super.clone();
        }
    }

    public boolean isInvalid() {
        return this.size() < 0;
    }

    /**
     * Writes newChild into this list's slot first and then mirrors the change in the old child's
     * parent: it detaches newChild from any previous parent, puts it at the old child's position
     * in the parent's children, sets its parent and index, clears the old child's parent and
     * notifies. It returns the old child. Because the list slot is overwritten before the checks
     * run, a failing check leaves this list already changed.
     */
    public JobBase2 replaceChild(int index, JobBase2 newChild) {
        DialogUtils.checkNotNull(newChild);
        ChildJob oldChild = (ChildJob) super.set(index, newChild);
        JobBase2 currentParent = oldChild.parent;
        // If the old child has no parent, only this list's slot changes and the new child keeps
        // its place under its own parent. When both have none, the check throws.
        if (currentParent == null) {
            currentParent = newChild.parent;
            DialogUtils.checkNotNull(currentParent);
            return (JobBase2) oldChild;
        }
        DialogUtils.checkNotNull(currentParent);
        JobBase2 parent = currentParent;
        DialogUtils.requireTrue(oldChild.parent == parent);
        // If the same object is set again, the parent is neither changed nor notified; only the
        // list slot is rewritten with the same value.
        if (oldChild != newChild) {
            JobBase2 previousParent = newChild.parent;
            if (previousParent != null) {
                previousParent.detachChild(newChild);
            }
            // Example: if the old child sits at position 2 under parent P, newChild is placed at
            // P's children index 2, with parent P and index 2.
            int indexInParent = oldChild.indexInParent();
            ArrayList children = (ArrayList) parent.getChildren();
            children.set(indexInParent, newChild);
            newChild.parent = parent;
            newChild.index = indexInParent;
            oldChild.parent = null;
            parent.notifier.notifyChanged();
        }
        return (JobBase2) oldChild;
    }

    @Override
    public boolean remove(Object obj) {
        switch (this.mode) {
            case 0:
                // Only the first equal element is removed. When nothing matches, the method
                // returns false and no parent is touched.
                int indexOf = indexOf(obj);
                if (indexOf == -1) {
                    return false;
                }
                ChildJob child = (ChildJob) super.remove(indexOf);
                JobBase2 parent = child.parent;
                if (parent != null) {
                    parent.detachChild(child);
                }
                return true;
            default:
                return super.remove(obj);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.mode) {
            case 0:
                boolean changed = false;
                for (Object obj : collection) {
                    // Each call removes only one occurrence, so for the list [a, a] and the
                    // collection [a], one a stays in the list; the result is true if any call
                    // removed something.
                    changed |= remove(obj);
                }
                return changed;
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean removeIf(Predicate predicate) {
        switch (this.mode) {
            case 0:
                boolean changed = false;
                // Matching elements are removed one at a time through the iterator; the result
                // reports whether any element matched.
                Iterator it = iterator();
                while (it.hasNext()) {
                    if (predicate.test((ChildJob) it.next())) {
                        it.remove();
                        changed = true;
                    }
                }
                return changed;
            default:
                return super.removeIf(predicate);
        }
    }

    @Override
    public void replaceAll(UnaryOperator unaryOperator) {
        switch (this.mode) {
            case 0:
                // Each result goes through replaceChild, so the parent links are updated exactly
                // as in set; a null result fails its null check.
                for (int i = 0; i < size(); i++) {
                    replaceChild(i, (JobBase2) unaryOperator.apply((ChildJob) get(i)));
                }
                return;
            default:
                super.replaceAll(unaryOperator);
                return;
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.mode) {
            case 0:
                boolean changed = false;
                Iterator it = iterator();
                while (it.hasNext()) {
                    // Elements not found in the collection are removed through the iterator; the
                    // result is true if any were removed.
                    if (!collection.contains((ChildJob) it.next())) {
                        it.remove();
                        changed = true;
                    }
                }
                return changed;
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public Object set(int i, Object obj) {
        switch (this.mode) {
            case 0:
                // Returns the element that was replaced, as given back by replaceChild.
                return replaceChild(i, (JobBase2) obj);
            default:
                return super.set(i, obj);
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 0:
                ToStringFunction toStringFunction = new ToStringFunction((byte) 5);
                // triggers StringDecoder's static initialization
                String[] strings = StringDecoder.strings;
                // Each element is mapped to text and collected into a TextJoiner built with a
                // newline separator, so an empty list gives the joiner's empty result.
                return (String) stream().map(toStringFunction).collect(Collector.of(() -> new TextJoiner("\n"), new PrimitiveMapConsumer((byte) 1), new StringBuilderCombiner(), new ToStringFunction((byte) 6), new Collector.Characteristics[0]));
            default:
                return super.toString();
        }
    }

    public LinkedNodeList(int i, byte b) {
        super(i);
        this.mode = b;
    }

    @Override
    public Object remove(int i) {
        switch (this.mode) {
            case 0:
                // An out-of-range index throws from ArrayList before any parent is detached;
                // otherwise the removed element is detached and returned.
                ChildJob child = (ChildJob) super.remove(i);
                JobBase2 parent = child.parent;
                if (parent != null) {
                    parent.detachChild(child);
                }
                return child;
            default:
                return super.remove(i);
        }
    }
}
