package com.melsavik.ui;

/** RTF font families (\\fnil ... \\fbidi) of a font table entry. */
public enum FontFamily {
    NIL("\\fnil"),
    ROMAN("\\froman"),
    SWISS("\\fswiss"),
    MODERN("\\fmodern"),
    SCRIPT("\\fscript"),
    DECOR("\\fdecor"),
    TECH("\\ftech"),
    BIDI("\\fbidi");

    public final String controlWord;

    FontFamily(String controlWord) {
        this.controlWord = controlWord;
    }
}
