/*
 * A Rhino Context with one extra public field, startTimeNanos. The constructor only passes the
 * factory on.
 */
package com.melsavik.ui;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;

public final class ScriptContext extends Context {
    public long startTimeNanos;

    public ScriptContext(ContextFactory contextFactory) {
        super(contextFactory);
    }
}
