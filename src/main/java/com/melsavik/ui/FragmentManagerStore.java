/*
 * Subclasses the AndroidX FragmentManager without adding or overriding any members.
 */
package com.melsavik.ui;

public final class FragmentManagerStore extends androidx.fragment.app.FragmentManager {
}
