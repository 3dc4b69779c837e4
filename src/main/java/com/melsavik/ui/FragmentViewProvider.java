/*
 * Looks up views inside a fragment's root view, and reports whether the fragment has a view yet.
 */
package com.melsavik.ui;

import android.view.View;
import androidx.fragment.app.Fragment;

public final class FragmentViewProvider extends Predicate2 {

    public final Fragment fragment;

    public FragmentViewProvider(Fragment fragmentState) {
        this.fragment = fragmentState;
    }

    /**
     * With no view, the helper is called with "Fragment <fragment> does not have a view"; null
     * comes back only if that helper returns, so callers can check hasView first.
     */
    @Override
    public final View findViewById(int i) {
        Fragment fragmentState = this.fragment;
        View view = fragmentState.getView();
        if (view != null) {
            return view.findViewById(i);
        }
        ExceptionThrower.throwIllegalStateMessage(CommonHelpers.concatObject("Fragment ", fragmentState, " does not have a view"));
        return null;
    }

    @Override
    public final boolean hasView() {
        return this.fragment.getView() != null;
    }
}
