/*
 * Declares a read-only description of a named structure, with lookups by element index and by
 * name, nested descriptors, annotations, a number, optional and packed flags, and options.
 */
package com.melsavik.ui;

import java.util.List;

public interface StructureDescriptor
{
    public abstract String getFullName();

    public abstract List getItemsAt(int index);

    public abstract String getNameAt(int index);

    public boolean isOptional();

    public abstract int indexOfName(String name);

    public abstract StructureDescriptor getElement(int index);

    public abstract List getAnnotations();

    public abstract int getNumber();

    public abstract boolean isPacked();

    public abstract AtomicHelper getOptions();
}
