/*
 * Holds an immutable pair of a name and a surname.
 */
package com.melsavik.ui;

public final class NamePair {
    public final String name;
    public final String surname;

    public NamePair(String str, String str2, Boolean bool) {
        this.name = str;
        this.surname = str2;
    }
}
