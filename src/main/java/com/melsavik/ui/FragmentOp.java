/*
 * Describes one fragment placement: the container id, the fragment, four animation resource ids,
 * and current and maximum lifecycle states. Both argument constructors start both states at
 * RESUMED and differ only in the placeholder flag. The no-argument constructor leaves every field
 * at its default, so both states stay null.
 */
package com.melsavik.ui;
import androidx.lifecycle.Lifecycle;
import androidx.fragment.app.Fragment;

public final class FragmentOp {
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public int containerId;
    public Fragment fragment;
    public boolean placeholder;

    public Lifecycle.State currentState;
    public Lifecycle.State maxState;

    public FragmentOp(int containerId, Fragment fragment) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.placeholder = false;
        this.currentState = this.maxState = Lifecycle.State.RESUMED;
    }

    /**
     * The int argument is never read; it only selects this overload, which sets placeholder to
     * true.
     */
    public FragmentOp(int containerId, Fragment fragment, int unused) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.placeholder = true;
        this.currentState = this.maxState = Lifecycle.State.RESUMED;
    }

    public FragmentOp() {
    }
}
