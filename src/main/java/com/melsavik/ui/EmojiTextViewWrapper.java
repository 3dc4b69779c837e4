/*
 * Adapts emoji support for a TextView by forwarding filters, enabling, transformation wrapping and
 * all-caps to an EmojiHelperDelegate. Each forwarding call first checks that
 * EmojiRegistry.instance is set. Without it, filters and transformation methods come back
 * unchanged and setters do nothing.
 */
package com.melsavik.ui;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

public final class EmojiTextViewWrapper extends ViewBinder {
    public final EmojiHelperDelegate helper;

    public EmojiTextViewWrapper(TextView tv) {
        this.helper = new EmojiHelperDelegate(tv);
    }

    @Override
    public final InputFilter[] applyFilters(InputFilter[] existingFilters) {
        // With no registry, the caller's filter array is returned as it was, so no emoji filter is
        // added.
        if (!(EmojiRegistry.instance != null)) {
            return existingFilters;
        }
        return this.helper.applyFilters(existingFilters);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (!(EmojiRegistry.instance != null)) {
            return;
        }
        this.helper.setEnabled(enabled);
    }

    @Override
    public final boolean isEnabled() {
        // This reads the helper's flag even when no registry exists, and setEnabled skips updating
        // that flag in that case.
        return this.helper.enabled;
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if (!(EmojiRegistry.instance != null)) {
            return transformationMethod;
        }
        return this.helper.wrapTransformationMethod(transformationMethod);
    }

    @Override
    public final void setAllCaps(boolean allCaps) {
        if (!(EmojiRegistry.instance != null)) {
            return;
        } else {
            this.helper.setAllCaps(allCaps);
        }

    }
}
