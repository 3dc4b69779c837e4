/*
 * Adds no behaviour of its own to the base dialog fragment.
 */
package com.melsavik.ui;

public final class PlaceholderDialogFragment extends DialogFragmentBase {}
