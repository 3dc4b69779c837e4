/*
 * Declares three shared string holders, each built from its own numeric id string, the default
 * StringConverter taken from ConverterRegistry.defaults, and an empty string as its default value.
 */
package com.melsavik.ui;

/**
 * String values keyed by numeric ids, each with an empty default.
 */
public final class AppEvents {

    /**
     * The cast runs during class initialization, so a default converter of another type makes
     * loading this class fail.
     */
    public static final StringValueHolder primaryEvent = new StringValueHolder(
            "45761323",
            (StringConverter) ConverterRegistry.defaults.converter,
            "");

    public static final StringValueHolder secondaryEvent = new StringValueHolder(
            "45762029",
            (StringConverter) ConverterRegistry.defaults.converter,
            "");

    public static final StringValueHolder tertiaryEvent = new StringValueHolder(
            "45762030",
            (StringConverter) ConverterRegistry.defaults.converter,
            "");

}
