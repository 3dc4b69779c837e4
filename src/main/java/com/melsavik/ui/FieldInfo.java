/*
 * Describes one field by name, a number narrowed to char, a type narrowed to byte and a oneof
 * index. The three-argument constructor sets the oneof index to -1.
 */
package com.melsavik.ui;

public final class FieldInfo {

    public final String name;
	public final char number;
    public final byte type;
    public final int oneof;

    public FieldInfo(String name, int number, int type, int number2) {
        this.name = name;
        this.number = (char) number;
        this.type = (byte) type;
        this.oneof = number2;
    }

    public FieldInfo(String name, int number, int type) {
        this.name = name;
        this.number = (char) number;
        this.type = (byte) type;
        this.oneof = -1;
    }
}
