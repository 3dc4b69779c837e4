/*
 * Pairs a type with a qualifier class to form a value key; equality and hash use both fields.
 * forType builds an unqualified key that uses MarkerAnnotation as its qualifier, and toString
 * prints such a key as just the type name, while other keys print as "@qualifier type".
 */
package com.melsavik.ui;

public final class TypeKey {
    public final Class<?> type;
    public final Class<?> qualifier;

    public static TypeKey forType(Class<?> type) {
        return new TypeKey(MarkerAnnotation.class, type);
    }

    public TypeKey(Class<?> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || (this.getClass() != obj.getClass())) {
            return false;
        }

        TypeKey other = (TypeKey) obj;
        // Both fields must be non-null, or equals and hashCode throw NullPointerException.
        return this.type.equals(other.type) &&
                this.qualifier.equals(other.qualifier);
    }

    @Override
    public final int hashCode() {
        int result = this.type.hashCode();
        result = 31 * result + qualifier.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        Class type = this.type;
        Class qualifier = this.qualifier;
        return qualifier == MarkerAnnotation.class ?
                type.getName() :
                '@' + qualifier.getName() + ' ' + type.getName();
    }
}
