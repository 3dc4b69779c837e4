/*
 * Keeps the values captured for one view, plus a list of target ids. Equality and hashing use only
 * the view, compared by identity, and the values map.
 */
package com.melsavik.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final ArrayList targetIds = new ArrayList();
    public final HashMap values = new HashMap();
    public final View view;

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) obj;
            if (this.view == transitionValues.view && this.values.equals(transitionValues.values)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Consistent with equals: identical views give equal view hashes, and equal maps give
        // equal map hashes; targetIds never enters either.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // The hex in the header comes from hashCode, so it changes whenever the values map does.
        StringBuilder appendLabel = WindowUtils.appendLabel("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n", "    view = ");
        appendLabel.append(this.view);
        appendLabel.append("\n");
        String sb = appendLabel.toString();
        String concat = sb.concat("    values:");
        HashMap hashMap = this.values;
        // Each entry is appended as its own indented key: value line.
        for (String str : (Set<String>) hashMap.keySet()) {
            concat = new StringBuilder(concat).append("    " + str + ": " + hashMap.get(str) + "\n").toString();
        }
        return concat;
    }
}
