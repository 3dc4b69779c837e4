/*
 * Describes, for serialization, a structured type with a fixed number of named elements. The
 * constructor fills every name with a placeholder, and addName must then be called once per
 * element, in order. Only the last call builds the name-to-index map, so name lookups fail until
 * all names are added. Element descriptors, type parameters and the hash code come from lazy
 * values computed on first use. equals compares the serial name, the type parameters and each
 * element's name and kind.
 */
package com.melsavik.ui;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StructDescriptor implements SerialDescriptor, TypedDescriptor {
    public final LazyValue2 childDescriptors;
    public final LazyValue2 hashCodeValue;
    public Map indexByName;
    public int index;
    public final String serialName;
    public final String[] names;
    public final List[] elementAnnotations;
    public final boolean[] optionalFlags;
    /**
     * Stored as a byte, so the element count must stay within 0 to 127 to match the names array's
     * length.
     */
    public final byte size;
    public final ElementSource source;
    public final LazyValue2 typeParameters;

    @Override
    public final boolean isNullable() {
        return false;
    }

    public StructDescriptor(String str, ElementSource source2, int i) {
        StructDescriptor structDescriptor = this;
        this.serialName = str;
        this.source = source2;
        int i2 = i;
        this.size = (byte) i2;
        // -1 means no element added yet; addName increments first, so the first name lands at
        // index 0.
        structDescriptor.index = -1;
        String[] strArr = new String[i2];
        for (int i3 = 0; i3 < i2; i3++) {
            strArr[i3] = "[UNINITIALIZED]";
        }
        this.names = strArr;
        this.elementAnnotations = new List[structDescriptor.size];
        this.optionalFlags = new boolean[structDescriptor.size];
        // Stays empty until the last addName replaces it with the full map.
        structDescriptor.indexByName = EmptyMap.INSTANCE;
        LazyMode lazyMode = LazyMode.PUBLICATION;
        this.childDescriptors = LazyFactory.lazy(lazyMode, new DescriptorLazyValue(structDescriptor, (byte) 0));
        this.typeParameters = LazyFactory.lazy(lazyMode, new TypeParametersLazyValue(structDescriptor));
        this.hashCodeValue = LazyFactory.lazy(lazyMode, new DescriptorLazyValue(structDescriptor, (byte) 1));
    }

    @Override
    public final DescriptorKind getKind() {
        return ClassStructureKind.INSTANCE;
    }

    @Override
    public final List getAnnotations() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final int getElementsCount() {
        return this.size;
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        // The child descriptor array is built lazily on the first call and then reused.
        return ((ValueAccessor[]) this.childDescriptors.getValue())[index].getDescriptor();
    }

    @Override
    public final List getElementAnnotations(int index) {
        List list = this.elementAnnotations[index];
        // addName sets each slot to null, so an element without annotations yields the empty list
        // rather than null.
        return list == null ? EmptyList.INSTANCE : list;
    }

    @Override
    public final String getElementName(int index) {
        return this.names[index];
    }

    @Override
    public final int getElementIndex(String str) {
        str.getClass();
        Integer num = (Integer) this.indexByName.get(str);
        // Names missing from the map, which before the last addName means every name, give -3.
        return num != null ? num.intValue() : -3;
    }

    @Override
    public final Set getSerialNames() {
        return this.indexByName.keySet();
    }

    @Override
    public boolean isInline() {
        return false;
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public boolean equals(Object other) {
        Object obj = other;
        if (this != obj) {
            if (obj instanceof StructDescriptor) {
                SerialDescriptor serialDescriptor = (SerialDescriptor) obj;
                // Type parameters are compared element by element with Arrays.equals; only other
                // StructDescriptor instances can be equal.
                if (this.serialName.equals(serialDescriptor.getSerialName()) && Arrays.equals((SerialDescriptor[]) this.typeParameters.getValue(), (SerialDescriptor[]) ((StructDescriptor) obj).typeParameters.getValue())) {
                    if (this.size == serialDescriptor.getElementsCount()) {
                        // Elements are matched by position, comparing the serial name and kind of
                        // each child descriptor; element names and annotations are not compared.
                        for (int i = 0; i < this.size; i++) {
                            if (!Intrinsics.areEqual(getElementDescriptor(i).getSerialName(), serialDescriptor.getElementDescriptor(i).getSerialName())
                                    || !Intrinsics.areEqual(getElementDescriptor(i).getKind(), serialDescriptor.getElementDescriptor(i).getKind())) {
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return ((Number) this.hashCodeValue.getValue()).intValue();
    }

    /**
     * With size 2, addName("x", false) fills slot 0, and addName("y", true) fills slot 1, which
     * equals size - 1 and builds {x=0, y=1}. A further call runs past the arrays' end, and a
     * repeated name keeps its later index in the map.
     */
    public final void addName(String name, boolean isOptional) {
        this.index++;
        this.names[this.index] = name;
        this.optionalFlags[this.index] = isOptional;
        this.elementAnnotations[this.index] = null;
        // Once the last element is added, build the name-to-index lookup.
        if (this.index == this.size - 1) {
            HashMap map = new HashMap<>();
            int length = this.names.length;
            for (int i = 0; i < length; i++) {
                map.put(this.names[i], i);
            }
            this.indexByName = map;
        }
    }

    @Override
    public final String toString() {
        // Lists indices 0 to size - 1 after the serial name, inside parentheses, each entry
        // formatted by IndexFormatter.
        Iterable indices = Ranges.until(0, this.size);
        int i = 24;
        return Sets.joinToString(indices, ", ", this.serialName + '(', ")", new IndexFormatter(this, (byte) 6), i);
    }
}
