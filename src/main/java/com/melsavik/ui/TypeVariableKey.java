/*
 * Gives a TypeVariable an equality and hash code based only on its generic declaration and its
 * name, rather than on the TypeVariable object itself.
 */
package com.melsavik.ui;

import java.lang.reflect.TypeVariable;
import java.util.Objects;

public final class TypeVariableKey {

    public final TypeVariable<?> typeVariable;

    public TypeVariableKey(TypeVariable<?> typeVariable) {
        this.typeVariable = typeVariable;
    }

    @Override
    public final int hashCode() {
        // The hash uses the same two parts that equals compares, so equal keys always hash alike.
        return Objects.hash(typeVariable.getGenericDeclaration(), typeVariable.getName());
    }

    @Override
    public final boolean equals(Object obj) {
        // Null and any object that is not a TypeVariableKey are unequal. A T declared on one class
        // and a T declared on another differ because their declarations differ.
        if (obj instanceof TypeVariableKey) {
            TypeVariableKey that = (TypeVariableKey) obj;
            return typeVariable
                    .getGenericDeclaration()
                    .equals(that.typeVariable.getGenericDeclaration())
                    && typeVariable.getName().equals(that.typeVariable.getName());
        } else {
            return false;
        }
    }

    @Override
    public final String toString() {
        return typeVariable.toString();
    }
}
