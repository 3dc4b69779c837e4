/*
 * Single-method interface that converts a char sequence into a FragmentHost2.
 */
package com.melsavik.ui;

public interface TextConverter {
    FragmentHost2 convert(CharSequence charSequence);
}
