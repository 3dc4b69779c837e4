/*
 * Implements reflect's ParameterizedType as a serializable value built from an owner type, a raw
 * class and its type arguments. The constructor checks that the argument count matches the raw
 * class's type parameters and that no argument is null. It then stores the arguments as an
 * ImmutableList2 through TypeCompat.CURRENT. equals matches any ParameterizedType with the same
 * raw type, owner and argument array. toString renders the owner, the raw name and the joined
 * argument names.
 */
package com.melsavik.ui;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
    private static final long serialVersionUID = 0L;
    public final Type ownerType;
    public final Class<?> rawType;
    public final ImmutableList2 typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Class<?> rawClazz, Type[] arguments) {
        // Calling getClass here acts as a null check: a null raw class throws NullPointerException
        // before anything else runs.
        rawClazz.getClass();
        // For Map.class with two arguments the counts match (2 == 2). With one argument they
        // differ, and checkArgument receives false.
        boolean allArgPresent = arguments.length == rawClazz.getTypeParameters().length;
        Checks.checkArgument(allArgPresent);
        TypeUtils.checkNonNullElements(arguments, "type parameter");
        this.ownerType = ownerType;
        this.rawType = rawClazz;
        this.typeArguments = TypeCompat.CURRENT.usedInGenericType(arguments);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ParameterizedType) {
            ParameterizedType otherParameterizedType = (ParameterizedType)other;
            if (this.rawType.equals(otherParameterizedType.getRawType()) && Objects.equals(this.ownerType, otherParameterizedType.getOwnerType()) && Arrays.equals((Type[])this.typeArguments.toArray(new Type[0]), otherParameterizedType.getActualTypeArguments())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final Type[] getActualTypeArguments() {
        // A zero-length array lets toArray size the returned Type array itself.
        Type[] argumentsCopy = new Type[0];
        return (Type[])this.typeArguments.toArray(argumentsCopy);
    }

    @Override
    public final Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public final Type getRawType() {
        return this.rawType;
    }

    @Override
    public final int hashCode() {
        Type owner = this.ownerType;
        int ownerHash = owner == null ? 0 : owner.hashCode();
        // XOR makes the result independent of the order in which the three parts are combined. A
        // null owner contributes 0.
        return ownerHash ^ this.typeArguments.hashCode() ^ this.rawType.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.ownerType != null) {
            TypeCompat compat = TypeCompat.CURRENT;
            // The owner prefix is written only when TypeCompat reports it; otherwise the raw class
            // name starts the string.
            if (compat.jdkTypeDuplicatesOwnerName()) {
                builder.append(compat.typeName(this.ownerType)).append('.');
            }
        }

        builder.append(this.rawType.getName()).append('<');
        StringJoiner joiner = TypeUtils.joiner;
        TypeCompat typeCompat = TypeCompat.CURRENT;
        Mapper typeNameMapper = type -> typeCompat.typeName((Type) type);

        // These getClass calls act as null checks on the argument list and the shared joiner.
        this.typeArguments.getClass();
        joiner.getClass();
        Iterator iterator = this.typeArguments.iterator();

        // Argument names are produced one by one as the joiner walks them. For Map with String and
        // Integer, the output is java.util.Map<, then the two joined names, then >.
        TransformingIterator typeNames = new TransformingIterator(iterator, typeNameMapper);
        StringBuilder joined = new StringBuilder();
        joiner.join(joined, typeNames);
        return builder.append(joined.toString()).append('>').toString();
    }
}
