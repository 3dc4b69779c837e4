/*
 * Abstract ContextWrapper built without a base context, plus a helper that queries a context's
 * resources when they are not WrappedResources.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ContextWrapperBase extends ContextWrapper {
    public static final Object NONE = null;

    public static void checkResources(Context context) {
        if (!(context.getResources() instanceof WrappedResources)) {
            context.getResources();
            int mode = ResourceFlags.mode;
        }
    }

    protected ContextWrapperBase() {
        super(null);
    }
}
