package com.melsavik.ui;

import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class HeaderBinding {
    public TypefaceTextView rootView;
    /** The header's text (the root view itself in list_header_settings). */
    public TypefaceTextView textView;

    /** Built by SectionedSettingsAdapter. */
    public HeaderBinding(TypefaceTextView rootView, TypefaceTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }
}
