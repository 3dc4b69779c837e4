/*
 * Supplies a Bundle when saved state is collected, in one of two modes set by the constructor: for
 * a lock pattern activity, or as a registry provider listing class names to restore.
 */
package com.melsavik.ui;

import android.os.Bundle;

import com.bratania.android.lockpattern.LockPatternActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class StateSaver implements SavedStateSource {
    public final byte kind;
    public final Object source;

    public StateSaver(LockPatternActivity lockPatternActivity) {
        kind = 0;
        source = lockPatternActivity;
    }

    public StateSaver(SavedStateRegistry savedStateRegistry) {
        kind = 1;
        source = new LinkedHashSet<String>();
        // Registering under this fixed key makes the registry call saveState; the set keeps
        // insertion order and drops duplicates.
        savedStateRegistry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        switch (kind) {
            case 0:
                // Calls m on the activity and returns an empty bundle.
                Bundle bundle = new Bundle();
                ((LockPatternActivity) source).m();
                return bundle;
            default:
                Bundle result = new Bundle();
                // The class names go into a new list under classes_to_restore.
                result.putStringArrayList("classes_to_restore", new ArrayList<>(((LinkedHashSet<String>) this.source)));
                return result;
        }
    }
}
