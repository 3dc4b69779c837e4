package com.melsavik.ui;

import java.util.HashSet;

/**
 * Builder of a ComponentDescriptor (firebase-components' Component.Builder), started by
 * ComponentDescriptor.builderFor / builderOfClass with the interface the component provides. type
 * is the instantiation mode ComponentDescriptor.type keeps (0 lazy, 1 always eager, 2 eager in the
 * default app), essential makes a set component (ComponentDescriptor.isPrimary, what
 * ListItemBinding's registration reads as a set contribution) and provider is the factory.
 */
public final class ComponentBuilder {
    public String name;
    public final HashSet interfaces = new HashSet();
    public final HashSet dependencies = new HashSet();
    public final HashSet publishedInterfaces = new HashSet();
    public int type;
    public boolean essential;
    public ValueTransformer provider;

    public ComponentBuilder(TypeKey key) {
        interfaces.add(key);
    }

    public ComponentBuilder(Class type) {
        interfaces.add(TypeKey.forType(type));
    }

    public ComponentBuilder addDependency(DependencySpec dependency) {
        dependencies.add(dependency);
        return this;
    }

    /** The sets are copied, so later changes to this builder leave the built component as it is. */
    public ComponentDescriptor build() {
        return new ComponentDescriptor(name, new HashSet(interfaces), new HashSet(dependencies), type, essential ? 1 : 0,
                provider, new HashSet(publishedInterfaces));
    }
}
