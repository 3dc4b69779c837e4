/*
 * Enumerates field value kinds, each declared with a default value; ENUM and MESSAGE pass null.
 */
package com.melsavik.ui;

public enum FieldType {
    INT(0),
    LONG(0L),
    FLOAT(0.0F),
    DOUBLE(0.0),
    BOOLEAN(Boolean.FALSE),
    STRING(""),
    BYTE_STRING(ByteStringBase.EMPTY),
    ENUM(null),
    MESSAGE(null);


    FieldType(Object o) {
    }
}
