package com.melsavik.ui;

/**
 * Pairs a binding context, fixed at construction, with a mutable name.
 */
public final class ScriptHolder {

    public String name;

    public final CheckableItemBinding context;

    public ScriptHolder(CheckableItemBinding binding) {
        context = binding;
    }
}
