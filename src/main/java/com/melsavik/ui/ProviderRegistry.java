/*
 * Looks up object suppliers by TypeKey. The default methods turn a Class into a key with
 * TypeKey.forType and call get on the supplier found. getByKey returns null when no supplier
 * exists, and getSetByKey casts the set supplier's result to a Set.
 */
package com.melsavik.ui;

import java.util.Set;

public interface ProviderRegistry {

    ProviderHolder getProviderHolder(TypeKey typeKey);

    ObjectSupplier getSetSupplier(TypeKey typeKey);

    ObjectSupplier getSupplier(TypeKey typeKey);

    default Object getByClass(Class type) {
        return getByKey(TypeKey.forType(type));
    }

    default Object getByKey(TypeKey typeKey) {
        ObjectSupplier supplier = getSupplier(typeKey);
        if (supplier == null) {
            return null;
        }
        return supplier.get();
    }

    default ObjectSupplier getSupplierByClass(Class type) {
        return getSupplier(TypeKey.forType(type));
    }

    default Set getSetByKey(TypeKey typeKey) {
        ObjectSupplier supplier = getSetSupplier(typeKey);
        return (Set) supplier.get();
    }
}
