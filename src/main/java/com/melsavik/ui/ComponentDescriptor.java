/*
 * Describes a component by its interface keys, dependency keys, published interfaces, a type byte,
 * a primary flag and a value factory, all fixed at construction. The builder methods hand off to
 * ComponentBuilder. componentOf builds a descriptor directly from an existing instance that has no
 * dependencies. The three sets are exposed only as read-only views.
 */
package com.melsavik.ui;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ComponentDescriptor {

    public final Set dependencies;
    public final Set interfaces;
    public final Set publishedInterfaces;
    public final ValueTransformer factory;
    public final String name;
    public final boolean isPrimary;
    public final byte type;

    /**
     * The sets are wrapped, not copied, so changes made through the caller's own references still
     * show. type is narrowed to a byte, so values outside -128..127 wrap, and any nonzero
     * primaryFlag makes the component primary.
     */
    public ComponentDescriptor(String name, Set interfaces, Set dependencies, int type, int primaryFlag, ValueTransformer factory, Set publishedInterfaces) {
        this.name = name;
        this.interfaces = Collections.unmodifiableSet(interfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.type = (byte) type;
        this.isPrimary = primaryFlag != 0;
        this.factory = factory;
        this.publishedInterfaces = Collections.unmodifiableSet(publishedInterfaces);
    }

    public static ComponentBuilder builderFor(TypeKey key) {
        return new ComponentBuilder(key);
    }

    public static ComponentBuilder builderOfClass(Class type) {
        return new ComponentBuilder(type);
    }

    public static ComponentDescriptor componentOf(Object instance, Class primaryInterface, Class... additionalInterfaces) {
        HashSet interfaces = new HashSet();
        HashSet dependencies = new HashSet();
        HashSet publishedInterfaces = new HashSet();
        interfaces.add(TypeKey.forType(primaryInterface));
        Class[] extraInterfaces = additionalInterfaces;
        int count = additionalInterfaces.length;
        for (int index = 0; index < count; ++index) {
            Class extraInterface = extraInterfaces[index];
            // A null extra interface throws NullPointerException with the message "Null
            // interface". A repeated interface collapses into one key, because the set holds each
            // TypeKey once.
            com.google.common.base.Preconditions.checkNotNull(extraInterface, "Null interface");
            interfaces.add(TypeKey.forType(extraInterface));
        }

        ConstantProvider instanceFactory = new ConstantProvider(instance, (byte) 1);
        // The result has no name and type 0, is not primary, and has no dependencies. Fresh copies
        // of the local sets are what get wrapped.
        return new ComponentDescriptor(null, new HashSet(interfaces), new HashSet(dependencies), 0, 0, instanceFactory, publishedInterfaces);
    }

    @Override
    public String toString() {
        return "Component<" + Arrays.toString(this.interfaces.toArray()) + ">{" + this.type + ", type="
                + (this.isPrimary ? 1 : 0) + ", deps=" + Arrays.toString(this.dependencies.toArray()) + "}";
    }
}
