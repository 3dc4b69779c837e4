/*
 * Locates optional classes of the full protobuf runtime by reflection, holding null when they are
 * missing, and offers helpers for merging unknown fields and for null-safe equality. The static
 * block runs once, when the class is initialized. It sets the message class and two unknown-field
 * schemas, one built with true and one with false.
 */
package com.melsavik.ui;

import java.lang.reflect.Constructor;
import java.util.Arrays;

public abstract class ProtobufSchemas {
    public static final Class<?> protobufMessageClass;

    public static final UnusedPlaceholder liteSchema;
    public static final UnusedPlaceholder fullSchema;
    public static final UnusedPlaceholder emptySchema;

    static {
        Class<?> messageClass = null;
        try {
            messageClass = Class.forName("com.google.protobuf.GeneratedMessage");
        } catch (Throwable e) {
            // the full protobuf runtime is not on the classpath
        }
        protobufMessageClass = messageClass;
        liteSchema = createUnknownFieldSetSchema(false);
        fullSchema = createUnknownFieldSetSchema(true);
        emptySchema = new UnusedPlaceholder();
    }

    public static UnusedPlaceholder createUnknownFieldSetSchema(boolean schemaWithUtf8Strings) {
        Class<?> unknownFieldSetSchemaClass = null;
        try {
            unknownFieldSetSchemaClass = Class.forName("com.google.protobuf.UnknownFieldSetSchema");
        } catch (Throwable e) {
            // the full protobuf runtime is not on the classpath
        }
        if (unknownFieldSetSchemaClass != null) {
            try {
                Constructor<?> constructor = unknownFieldSetSchemaClass.getConstructor(boolean.class);
                // Any failure to find or call the boolean constructor, or to cast its result,
                // returns null instead of propagating.
                return (UnusedPlaceholder) constructor.newInstance(schemaWithUtf8Strings);
            } catch (Throwable e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static void mergeUnknownFields(UnusedPlaceholder unknownFieldSchema, MessageWithUnknownFields commonMessage, Object locked) {
        // Throws a NullPointerException at once on a null schema; the schema is not otherwise used
        // here.
        unknownFieldSchema.getClass();
        UnknownFieldSet current = commonMessage.unknownFields;
        UnknownFieldSet other = ((MessageWithUnknownFields) locked).unknownFields;
        UnknownFieldSet merged;
        if (!other.equals(UnknownFieldSet.EMPTY)) {
            // The other set's tags and values are appended after the current ones in new arrays.
            // For example, current count 2 with tags [a, b] and other count 1 with [c] give count
            // 3 and tags [a, b, c]. The current arrays are left unchanged.
            int newCount = current.count + other.count;
            int[] tags = Arrays.copyOf(current.tags, newCount);
            System.arraycopy(other.tags, 0, tags, current.count, other.count);
            Object[] objects = Arrays.copyOf(current.values, newCount);
            System.arraycopy(other.values, 0, objects, current.count, other.count);
            merged = new UnknownFieldSet(newCount, tags, objects, true);
        } else {
            merged = current;
        }

        commonMessage.unknownFields = merged;
    }

    public static boolean equalsSafe(Object object, Object desiredValue) {
        // Equal references, including two nulls, count as equal. A null first argument with a
        // non-null second is unequal.
        return object == desiredValue || object != null && object.equals(desiredValue);
    }
}
