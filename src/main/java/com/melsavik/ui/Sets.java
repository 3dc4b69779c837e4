/*
 * Collection helpers that join iterables into text and copy them into lists and sets. joinTo is
 * the core writer: joinLinesTo and join only choose its arguments. toList and toSet return a
 * shared empty instance for zero elements, a one-element wrapper for one element, and a fresh
 * mutable collection otherwise.
 */
package com.melsavik.ui;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class Sets extends CollectionUtils3 {
    public static void joinLinesTo(ArrayList valueArr, StringBuilder unsupportedFeatures) {
        // Separates elements with a newline and adds no prefix or postfix, so [a, b] becomes
        // "a\nb".
        joinTo(valueArr, unsupportedFeatures, "\n", "", "", "...", null);
    }

    public final static <T> void addAllTo(Iterable<? extends T> iterable, AbstractCollection<? super T> collection) {
        for (T element : iterable) {
            collection.add(element);
        }
    }

    /**
     * Writes the prefix, then every element with the separator placed only before the second and
     * later ones, then the postfix. For example, separator ", ", prefix "[" and postfix "]" over
     * three elements gives "[e1, e2, e3]", with each element written by PrinterUtils.appendElement
     * using the transform.
     */
    public static final void joinTo(Iterable iterable, StringBuilder buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, CharSequence limit, ElementTransform transform) {
        try {
            buffer.append(prefix);
            int count = 0;
            for (Object element : iterable) {
                ++count;
                if (count > 1) {
                    buffer.append(separator);
                }
                PrinterUtils.appendElement(buffer, element, transform);
            }
            buffer.append(postfix);
        } catch (Throwable throwable) {
            // Every Throwable, checked ones included, is rethrown as is; rethrow never returns,
            // and the throw keyword only satisfies the compiler.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The unchecked cast is erased, so a checked exception passes through without being
        // wrapped or declared.
        throw (T) throwable;
    }

    // Bits of the last argument reset prefix (2), postfix (4) and transform (0x20) to their defaults
    public static String join(Iterable valueArr, String unsupportedFeatures, String separator, String limit, ElementTransform postfix, int prefix) {
        // The parameters are passed on by position: unsupportedFeatures becomes the separator,
        // separator the prefix, limit the postfix and postfix the transform. A flags value of 6
        // therefore drops both prefix and postfix, leaving only elements and separators.
        if ((prefix & 2) != 0) {
            separator = "";
        }
        if ((prefix & 4) != 0) {
            limit = "";
        }
        if ((prefix & 0x20) != 0) {
            postfix = null;
        }
        StringBuilder buffer = new StringBuilder();
        joinTo(valueArr, buffer, unsupportedFeatures, separator, limit, "...", postfix);
        return buffer.toString();
    }

    public static Object last(List list) {
        // Checks for emptiness first, so an empty list fails here with this message before
        // getFromEnd runs.
        if ((list.isEmpty())) {
            throw new NoSuchElementException("List is empty.");
        }
        return WindowUtils.getFromEnd(1, list);
    }

    public static ArrayList plus(Collection collection, Iterable unsupportedFeatures) {
        // When the second argument is a Collection, the result is sized to both lengths up front;
        // for example, 3 and 2 elements give capacity 5. Otherwise the first collection is copied
        // and the rest is added by iteration.
        if (unsupportedFeatures instanceof Collection) {
            int size = collection.size();
            Collection collection2 = (Collection) unsupportedFeatures;
            ArrayList arrayList = new ArrayList(collection2.size() + size);
            arrayList.addAll(collection);
            arrayList.addAll(collection2);
            return arrayList;
        }
        ArrayList arrayList = new ArrayList<>(collection);
        CollectionUtils3.addAllInto(unsupportedFeatures, arrayList);
        return arrayList;
    }

    public static List toList(Iterable iterable) {
        boolean collection = iterable instanceof Collection;
        EmptyList emptyList = EmptyList.INSTANCE;
        if (collection) {
            Collection coll = (Collection) iterable;
            int size = coll.size();
            if (size != 0) {
                if (size != 1) {
                    return new ArrayList<>(coll);
                }
                // One element is wrapped by wrapSingleton. A List is read with get(0), while any
                // other Collection uses its iterator.
                return SystemBarsController.wrapSingleton(iterable instanceof List ? ((List) iterable).get(0) : coll.iterator().next());
            }
            return emptyList;
        }
        // On this path collection is false, so the list starts empty and is filled only by
        // iterating.
        ArrayList arrayList = collection ? new ArrayList((Collection) iterable) : new ArrayList();
        addAllTo(iterable, arrayList);
        int size = arrayList.size();
        if (size != 0) {
            if (size != 1) {
                return arrayList;
            }
            return SystemBarsController.wrapSingleton(arrayList.get(0));
        }
        return emptyList;
    }


    public static Set toSet(Iterable iterable) {
        if (iterable instanceof Collection) {
            Collection coll = (Collection) iterable;
            int size = coll.size();
            if (size != 0) {
                if (size != 1) {
                    // Insertion order is kept and duplicates collapse, so a two-element collection
                    // [x, x] yields a LinkedHashSet holding one x, not a singleton.
                    LinkedHashSet linkedHashSet = new LinkedHashSet(MapUtilsKt.mapCapacity(coll.size()));
                    addAllTo(iterable, linkedHashSet);
                    return linkedHashSet;
                }
                Set singleton = Collections.singleton(iterable instanceof List ? ((List) iterable).get(0) : coll.iterator().next());
                return singleton;
            }
        } else {
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            // A non-collection is deduplicated first and only then sized, so an iterable giving x
            // twice yields Collections.singleton(x).
            addAllTo(iterable, linkedHashSet);
            int size = linkedHashSet.size();
            if (size != 0) {
                if (size != 1) {
                    return linkedHashSet;
                }
                Set singleton = Collections.singleton(linkedHashSet.iterator().next());
                return singleton;
            }
        }
        // Returned for an empty Collection and for an iterable that yields nothing.
        return EmptySet.INSTANCE;
    }
}
