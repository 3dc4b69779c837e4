package com.melsavik.ui;

import java.util.Objects;

/**
 * A named tag with a value, a label and a set of bit flags.
 */
public final class CoroutineScope implements Cloneable {
    public String name;
    public final String value;
    public final String label;

    /**
     * Bit flags. Bit 0 is set by every addFlag call, and bits 1, 4, 7 and 8 have named meanings
     * below.
     */
    public int flags = 0;

    private static final int preserve       = 1;
    private static final int selfClosing    = 1 << 1;
    private static final int emptyValue     = 1 << 4;
    private static final int rcdataContent  = 1 << 7;
    private static final int rawtextContent = 1 << 8;

    /**
     * Create a new CoroutineScope object.
     * @param name tag name
     * @param value value
     * @param localeName label
     */
    public CoroutineScope(String name, String value, String localeName) {
        this.name = name;
        this.value = value;
        this.label = localeName;
    }

    @Override
    public final CoroutineScope clone() {
        try {
            return (CoroutineScope) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorLogger.throwRuntime(e); return null;
        }
    }

    /** Checks whether any of the given flag bits is set. */
    public final boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    /**
     * Checks if this tag has been marked self closing.
     * @return if self closing
     */
    public final boolean isSelfClosing() {
        return hasFlag(selfClosing);
    }

    /**
     * Checks if this tag is marked empty or self closing.
     * @return if empty tag
     */
    public final boolean isEmptyElement() {
        return hasFlag(emptyValue) || hasFlag(selfClosing);
    }

    /**
     * Sets the given flags, always together with the lowest flag bit.
     */
    public final void addFlag(int flag) {
        // The lowest bit is always added as well. For example, addFlag(1 << 4) on flags 0 leaves
        // 17, not 16.
        flag |= preserve;
        flags = flags | flag;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return  true;
        if (!(o instanceof CoroutineScope)) return  false;

        CoroutineScope coroutineScope = (CoroutineScope) o;

        return Objects.equals(name, coroutineScope.name)
                && Objects.equals(label, coroutineScope.label)
                && Objects.equals(value, coroutineScope.value)
                && flags == coroutineScope.flags;
    }

    /**
     * Hashes only name and label, a subset of what equals compares, so equal tags still hash
     * alike. Changing the public name while the tag sits in a hashed collection changes its hash.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(name, label);
    }

    /**
     * Rcdata wins when both content bits are set. The result is null when neither is.
     */
    public final ContentModel contentModel() {
        return hasFlag(rcdataContent) ? ContentModel.Rcdata :
            hasFlag(rawtextContent) ? ContentModel.Rawtext :
                null;
    }

    @Override
    public final String toString() {
        return name;
    }
}
